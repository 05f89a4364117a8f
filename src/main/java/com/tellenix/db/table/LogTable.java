/*
 * Builds the EverStarLog schema: creation time, log type, log body and an upload flag stored as
 * text.
 */
package com.tellenix.db.table;

/**
 * 日志表 EverStarLog：HasUpload 存 "true"/"false"
 */
public class LogTable {

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS EverStarLog (CreateTime INTEGER, LogType TEXT, LogBean TEXT, HasUpload TEXT)";
    }
}
