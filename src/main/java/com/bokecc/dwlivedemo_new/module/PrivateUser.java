/*
 * Holds one private-chat contact as mutable state: avatar, id, name, latest message, that
 * message's time as text, and a read flag. Every field is null or false until a setter fills it,
 * and no getter checks for a missing value.
 */
package com.bokecc.dwlivedemo_new.module;

public class PrivateUser {

    private String mAvatar;
    private String mId;
    private String mName;
    private String mMsg;
    /**
     * Starts false; it is read through isRead and written through setRead.
     */
    private boolean isRead;
    /**
     * Time is stored as a plain String, and nothing here parses or validates it.
     */
    private String mTime;

    public String getAvatar() {
        return mAvatar;
    }

    public String getId() {
        return mId;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getName() {
        return mName;
    }

    public String getTime() {
        return mTime;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setTime(String time) {
        mTime = time;
    }

}
