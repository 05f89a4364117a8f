/*
 * Builds the DataBaseTest question schema: ids, ChartperId, type, stems, analysis, options A to E
 * and the answer. The schema declares no unique key.
 */
package com.tellenix.db.table;

/**
 * 题目表 DataBaseTest。安装题库时整表换成资源库中的 DataBaseTest（见 AppDatabaseHelper.importDatabase），
 * 题库安装前它是空表。
 */
public class QuestionTable {

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS DataBaseTest (QuestionId INTEGER, SubQuestionId INTEGER, ChartperId INTEGER, "
                + "QuestionType TEXT, MainTestItem INTEGER, PreTestSubject TEXT, TestSubject TEXT, CommonTestSubject TEXT, "
                + "Analysis TEXT, AnswerA TEXT, AnswerB TEXT, AnswerC TEXT, AnswerD TEXT, AnswerE TEXT, QuestionAnswer TEXT)";
    }
}
