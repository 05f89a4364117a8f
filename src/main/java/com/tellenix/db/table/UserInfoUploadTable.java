/*
 * Builds the UserInfoUpload schema; UNIQUE (QuestionId, InfoTable) leaves at most one pending
 * operation per question for each kind.
 */
package com.tellenix.db.table;

/**
 * 待上传的收藏/笔记操作 UserInfoUpload：InfoTable 1 收藏、2 笔记；OperFlag 1 添加、2 删除
 */
public class UserInfoUploadTable {

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS UserInfoUpload (QuestionId INTEGER, InfoTable INTEGER, OperFlag INTEGER, MyNote TEXT, "
                + "UNIQUE (QuestionId, InfoTable))";
    }
}
