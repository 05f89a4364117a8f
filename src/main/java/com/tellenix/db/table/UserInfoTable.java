/*
 * Builds the UserInfo schema from three column-name constants; all three columns are TEXT, so
 * UserId is stored as text here.
 */
package com.tellenix.db.table;

/**
 * 个人资料表 UserInfo
 */
public class UserInfoTable {

    public static final String USERNAME = "UserName";
    public static final String PASSWORD = "Password";
    public static final String USER_ID = "UserId";

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS UserInfo (" + USERNAME + " TEXT, " + PASSWORD + " TEXT, " + USER_ID + " TEXT)";
    }
}
