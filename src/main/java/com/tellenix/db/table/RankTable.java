package com.tellenix.db.table;

/**
 * 排名表 TestNetRank：InfoTable 为 TopicNetRankType 的 id
 */
public class RankTable {

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS TestNetRank (InfoTable INTEGER UNIQUE, TestNumberList TEXT)";
    }
}
