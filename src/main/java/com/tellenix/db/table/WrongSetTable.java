/*
 * Defines the TopicWrongSet schema, its three handling states, the content Uri used for change
 * notices, and a move from the older WrongSet table. The move checks sqlite_master for WrongSet
 * and, if it is there, creates the new table if needed. It then copies each question as not
 * handled with the current time, reads how many rows the insert added, and drops the old table.
 */
package com.tellenix.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 错题表 TopicWrongSet。status_queue 每一位为一次做题会话的状态（{@link WrongStatusDef}），最后一位为当前状态。
 * Deleted、HasSync 为 0/1。
 */
public class WrongSetTable {

    public static final String TABLE_NAME = "TopicWrongSet";
    /**
     * 版本 24 以前的错题表
     */
    private static final String OLD_TABLE_NAME = "WrongSet";

    /**
     * 未处理
     */
    public static final int NOT_HANDLED = 0;
    /**
     * 处理中
     */
    public static final int HANDLING = 1;
    /**
     * 已处理
     */
    public static final int HANDLED = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NOT_HANDLED, HANDLING, HANDLED})
    public @interface WrongStatusDef {
    }

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (QuestionId INTEGER UNIQUE, status_queue TEXT, "
                + "TopicSessionId INTEGER, CreateTime INTEGER, Deleted INTEGER DEFAULT 0, HasSync INTEGER DEFAULT 0)";
    }

    /**
     * 错题表变化时通知的地址
     */
    public static Uri getContentUri() {
        return Uri.parse("content://com.tellenix.db/" + TABLE_NAME);
    }

    /**
     * 把旧错题表中的题目复制为未处理的错题，然后删除旧表。
     *
     * @return 复制的行数
     */
    public static int copyWrongSetFromOldTable(SQLiteDatabase db) {
        // A missing table gives count 0, so exists is false and neither table is touched.
        Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{OLD_TABLE_NAME});
        boolean exists;
        try {
            exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            // Closed in finally so the cursor is released even if reading it throws.
            cursor.close();
        }
        if (!exists) {
            return 0;
        }
        // The INSERT below needs the target table; IF NOT EXISTS makes this a no-op when it
        // already exists.
        db.execSQL(createTableSql());
        // OR IGNORE skips a QuestionId already in TopicWrongSet under its UNIQUE key, so repeats
        // are not copied twice. status_queue starts as the single state '0' (NOT_HANDLED), and
        // CreateTime is bound to the current time.
        db.execSQL("INSERT OR IGNORE INTO " + TABLE_NAME + " (QuestionId, status_queue, TopicSessionId, CreateTime, Deleted, HasSync)"
                + " SELECT QuestionId, '" + NOT_HANDLED + "', 0, ?, 0, 0 FROM " + OLD_TABLE_NAME, new Object[]{System.currentTimeMillis()});
        // changes() counts only rows the INSERT actually added, so 10 old rows with 3 already
        // present returns 7. It must run right after the INSERT on the same connection.
        Cursor count = db.rawQuery("SELECT changes()", null);
        int copied;
        try {
            copied = count.moveToFirst() ? count.getInt(0) : 0;
        } finally {
            count.close();
        }
        // Dropped only after the copy; if the copy throws, this line is not reached and WrongSet
        // remains.
        db.execSQL("DROP TABLE IF EXISTS " + OLD_TABLE_NAME);
        return copied;
    }
}
