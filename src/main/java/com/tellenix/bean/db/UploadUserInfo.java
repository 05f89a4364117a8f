/*
 * Records one pending favorite or note change for upload: the question id, which table, which
 * operation, the note text and a timestamp.
 */
package com.tellenix.bean.db;

import com.tellenix.bean.God;

/**
 * 待上传到服务器的收藏/笔记操作（UserInfoUpload 表的一行）
 */
public class UploadUserInfo extends God {
    /**
     * 题目id
     */
    public int testid;
    /**
     * 1 收藏，2 笔记
     */
    public int tableinfo;
    /**
     * 1 添加/保存，2 删除
     */
    public int operflag;
    /**
     * 笔记内容
     */
    public String mynote;
    /**
     * 操作时间，毫秒
     */
    public long time;

    /**
     * Leaves every field at its default, 0 or null, to be filled field by field.
     */
    public UploadUserInfo() {
    }

    /**
     * For example, testid 12, tableinfo 2 and operflag 1 save a note for question 12, and operflag
     * 2 would delete it. time has no getter, so it is read from the public field.
     */
    public UploadUserInfo(int testid, int tableinfo, int operflag, String mynote, long time) {
        this.testid = testid;
        this.tableinfo = tableinfo;
        this.operflag = operflag;
        this.mynote = mynote;
        this.time = time;
    }

    public int getTestid() {
        return testid;
    }

    public int getTableinfo() {
        return tableinfo;
    }

    public int getOperflag() {
        return operflag;
    }

    public String getMynote() {
        return mynote;
    }
}
