package com.tellenix.db.table;

/**
 * 答案表 TopicAnswer：每道（小）题在每种做题模式下的一个答案（INSERT OR REPLACE 按此替换），
 * ZoneId 记下它所在的章节（试卷）。HasSync 存 "true"/"false"；不带 ZoneId 保存的答案记在 "0" 下。
 */
public class TopicAnswerTable {

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS TopicAnswer (QuestionId INTEGER, SubQuestionId INTEGER, TopicMode INTEGER, "
                + "UpdateTime INTEGER, UserAnswer TEXT, ZoneId TEXT DEFAULT '0', HasSync TEXT, "
                + "UNIQUE (QuestionId, SubQuestionId, TopicMode))";
    }
}
