/*
 * Holds one stored message row read from a database cursor, along with a local read counter and
 * the raw push payload kept as a JSON string. getUMessage turns that string back into a push
 * message object on demand. compareTo orders messages by insert date, newest first.
 */
package com.tellenix.global;

import android.database.Cursor;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;
import com.tellenix.bean.God;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AppMessage extends God implements Comparable<AppMessage> {
    private int id;
    private long insertDate;
    private int readCount;
    private String info;
    private int type;
    private String url;
    private String umengPushRaw;

    /**
     * Columns are looked up by name, so the cursor must already be positioned on a row that has
     * all seven columns. insertTime is stored as text and parsed with Long.parseLong, so a null or
     * non-numeric value throws NumberFormatException here.
     */
    public AppMessage(Cursor cursor) {
        setId(cursor.getInt(cursor.getColumnIndex("_id")));
        setUrl(cursor.getString(cursor.getColumnIndex("url")));
        setInsertDate(Long.parseLong(cursor.getString(cursor.getColumnIndex("insertTime"))));
        setReadCount(cursor.getInt(cursor.getColumnIndex("readCount")));
        setInfo(cursor.getString(cursor.getColumnIndex("info")));
        type = cursor.getInt(cursor.getColumnIndex("type"));
        setUmengPushRaw(cursor.getString(cursor.getColumnIndex("messagePush")));
    }

    /**
     * Only the in-memory count changes; nothing in this class writes it back to the cursor's
     * source.
     */
    public void addReadCount() {
        this.readCount++;
    }

    @Override
    public int compareTo(@NonNull AppMessage another) {
        // Returns the sign of the difference rather than the long itself, reversed so later dates
        // sort first: this at 2000 and another at 1000 gives dif 1000, returns -1, and this comes
        // first.
        long dif = getInsertDate() - another.getInsertDate();
        if (dif == 0) {
            return 0;
        } else if (dif > 0) {
            return -1;
        } else {
            return 1;
        }
    }

    public int getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public long getInsertDate() {
        return insertDate;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getType() {
        return type;
    }

    public UMessage getUMessage() {
        // Returns null both when no payload was stored and when the stored text is not valid JSON,
        // so callers must check for null. Each call parses again and builds a new object.
        if (!TextUtils.isEmpty(getUmengPushRaw())) {
            try {
                return new UMessage(new JSONObject(getUmengPushRaw()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getUmengPushRaw() {
        return umengPushRaw;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setInsertDate(long insertDate) {
        this.insertDate = insertDate;
    }

    public AppMessage setReadCount(int readCount) {
        this.readCount = readCount;
        return this;
    }

    public void setUmengPushRaw(String umengPushRaw) {
        this.umengPushRaw = umengPushRaw;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
