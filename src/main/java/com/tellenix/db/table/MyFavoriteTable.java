/*
 * Builds the MyFavorite schema; the UNIQUE QuestionId allows one row per question.
 */
package com.tellenix.db.table;

/**
 * 我的收藏表 MyFavorite：每道题一行
 */
public class MyFavoriteTable {

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS MyFavorite (QuestionId INTEGER UNIQUE, MainTestItem INTEGER)";
    }
}
