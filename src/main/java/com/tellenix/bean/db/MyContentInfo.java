/*
 * Holds one note fetched from the server as public fields with setters. content, timedate and
 * favoritenum have no getters, so readers use the fields directly.
 */
package com.tellenix.bean.db;

import com.tellenix.bean.God;

/**
 * 从服务器取到的一条笔记
 */
public class MyContentInfo extends God {
    /**
     * 笔记内容
     */
    public String content;
    /**
     * 笔记时间，毫秒
     */
    public long timedate;
    /**
     * 题目id
     */
    public int testid;
    /**
     * 题目被收藏的次数
     */
    public int favoritenum;

    /**
     * This is the only getter, and it reads the same field that setTestid writes.
     */
    public int getTestid() {
        return testid;
    }

    public void setTestid(int testid) {
        this.testid = testid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTimedate(long timedate) {
        this.timedate = timedate;
    }

    public void setFavoritenum(int favoritenum) {
        this.favoritenum = favoritenum;
    }
}
