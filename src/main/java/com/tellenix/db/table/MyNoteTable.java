/*
 * Builds the MyNote schema; the UNIQUE QuestionId keeps one note per question, with its time.
 */
package com.tellenix.db.table;

/**
 * 我的笔记表 MyNote：每道题一条笔记
 */
public class MyNoteTable {

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS MyNote (QuestionId INTEGER UNIQUE, MainTestItem INTEGER, MyNote TEXT, TimeDate INTEGER)";
    }
}
