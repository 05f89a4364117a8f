/*
 * Builds the TestNumber schema, using the CHAPTER_ID constant for the chapter column beside the id
 * list and the question count.
 */
package com.tellenix.db.table;

/**
 * 章节题号表 TestNumber：每个章节的题目id列表和题目数，由 DataBaseTest 按 ChartperId 汇总
 */
public class TestNumberTable {

    /**
     * 章节id列
     */
    public static final String CHAPTER_ID = "ChapterId";

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS TestNumber (" + CHAPTER_ID + " INTEGER, TestNumberList TEXT, AllTestNum INTEGER)";
    }
}
