/*
 * Holds the 7-day message expiry and a one-day length in milliseconds, and builds SQL for reading
 * a message and setting its readCount by _id.
 */
package com.tellenix.data.db;

/**
 * 系统消息表(Message)的SQL语句和过期时间
 */
public class MessageSqlBuilder {
    /**
     * 消息的有效天数，与服务器拉取消息的时间范围(7天)一致
     */
    public static final int MESSAGE_EXPIRE_DAYS = 7;
    /**
     * Evaluates to 86,400,000 ms, held as a long.
     */
    public static final long ONE_DAY_MILLIS = 24 * 3600 * 1000L;

    public static String buildSelectByIdSql(int msgId) {
        return "SELECT * FROM Message WHERE _id = " + msgId;
    }

    public static String buildUpdateReadCountSql(int msgId, int readCount) {
        return "UPDATE Message SET readCount = " + readCount + " WHERE _id = " + msgId;
    }
}
