/*
 * Static helpers that read and write rows of the Message table as AppMessage objects, fetching the
 * database from the AppDatabaseHelper singleton on each call. Reads build each AppMessage straight
 * from the cursor row, log exceptions, and fall back to null or an empty list. Inserts go through
 * ContextSQLiteTemplate, while read-count updates run raw SQL on the writable database.
 */
package com.tellenix.data.topic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tellenix.data.db.MessageSqlBuilder;
import com.tellenix.db.AppDatabaseHelper;
import com.tellenix.db.ContextSQLiteTemplate;
import com.tellenix.global.AppMessage;
import com.tellenix.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AppMessageOperator {

    private static String TAG = "AppMessageOperator";

    /**
     * Returns the first row matched by the SQL built for msgId, or null when no row matches or the
     * query throws; the cursor is closed in every case.
     */
    public static AppMessage findById(int msgId) {
        SQLiteDatabase db = getReadDb();
        Cursor cursor = null;
        AppMessage result = null;
        try {
            cursor = db.rawQuery(MessageSqlBuilder.buildSelectByIdSql(msgId), null);
            if (null != cursor && cursor.moveToFirst()) {
                result = new AppMessage(cursor);
            }
        } catch (Exception e) {
            LogUtil.logDebug(TAG, e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return result;
    }

    /**
     * Collects each row the query yields into a new list; an exception stops the loop and the rows
     * read so far are returned, so callers get a list, never null.
     */
    public static List<AppMessage> findAll() {
        Cursor cursor = null;
        SQLiteDatabase db = AppMessageOperator.getReadDb();
        List<AppMessage> messageList = new ArrayList<AppMessage>();
        try {
            cursor = db.rawQuery("SELECT * FROM Message WHERE insertTime", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AppMessage msg = new AppMessage(cursor);
                    messageList.add(msg);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return messageList;
    }

    public static void insert(AppMessage msg) {
        ContentValues values = new ContentValues();
        values.put("_id", msg.getId());
        values.put("url", msg.getUrl());
        values.put("type", msg.getType());
        values.put("readCount", msg.getReadCount());
        // Concatenating with an empty string stores the insert date as its string form, whatever
        // its type.
        values.put("insertTime", "" + msg.getInsertDate());
        values.put("info", msg.getInfo());
        values.put("messagePush", msg.getUmengPushRaw());
        (new ContextSQLiteTemplate()).insertInto("Message", null, values);
    }

    private static SQLiteDatabase getReadDb() {
        AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance();
        return dbHelper.getReadableDatabase();
    }

    /**
     * Unlike the reads, nothing here catches exceptions, so a failed execSQL reaches the caller.
     */
    public static void updateReadCount(AppMessage msg) {
        SQLiteDatabase db = getWriteDb();
        String sql = MessageSqlBuilder.buildUpdateReadCountSql(msg.getId(), msg.getReadCount());
        db.execSQL(sql);
    }

    private static SQLiteDatabase getWriteDb() {
        AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance();
        return dbHelper.getWritableDatabase();
    }

}
