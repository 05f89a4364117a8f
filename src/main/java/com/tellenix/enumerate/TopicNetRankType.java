/*
 * Lists the two ranking kinds, whose ids 1 and 2 are stored in the InfoTable column of
 * TestNetRank.
 */
package com.tellenix.enumerate;

/**
 * 网络排行榜题目的类型，id存入TestNetRank表的InfoTable列
 */
public enum TopicNetRankType {
    WrongSetRank(1),//错题排行
    CollectRank(2);//收藏排行

    private final int id;

    TopicNetRankType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
