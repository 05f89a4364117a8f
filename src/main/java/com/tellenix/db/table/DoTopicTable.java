/*
 * Builds the DoTopicInfo schema, one row per UserId, TopicMode and ZoneId triple, and lists the
 * columns copied over when that table is rebuilt.
 */
package com.tellenix.db.table;

/**
 * 做题信息表 DoTopicInfo：每个用户、做题模式、章节（试卷）一行，DoTopicInfoBean 为 json
 */
public class DoTopicTable {

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS DoTopicInfo (UserId TEXT, TopicMode INTEGER, ZoneId TEXT, UpdateTime INTEGER, DoTopicInfoBean TEXT, UNIQUE (UserId, TopicMode, ZoneId))";
    }

    /**
     * 重建表时迁移的列
     */
    public static String getColumns() {
        return "UserId,TopicMode,ZoneId,UpdateTime,DoTopicInfoBean";
    }
}
