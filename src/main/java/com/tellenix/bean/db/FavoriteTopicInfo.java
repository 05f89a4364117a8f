/*
 * Holds a favorited or noted question. Its id, note and owning item are public fields, while
 * subject, commonSubject and answer text sit behind accessors.
 */
package com.tellenix.bean.db;

import com.tellenix.bean.God;

/**
 * 收藏/笔记的题目信息
 */
public class FavoriteTopicInfo extends God {
    /**
     * 题目id
     */
    public int testid;
    /**
     * 笔记内容
     */
    public String testnote;
    /**
     * 题目所属的 MainTestItem
     */
    public int mainitem;
    private String testSubject;
    private String commonSubject;
    private String testAnswer;

    /**
     * getTestID and setTestID read and write the public testid field, so direct field access and
     * the accessors always see the same value.
     */
    public int getTestID() {
        return testid;
    }

    public void setTestID(int testid) {
        this.testid = testid;
    }

    /**
     * testnote and mainitem have setters but no getters, so they are read through their public
     * fields.
     */
    public void setTestnote(String testnote) {
        this.testnote = testnote;
    }

    public void setMainitem(int mainitem) {
        this.mainitem = mainitem;
    }

    public String getTestSubject() {
        return testSubject;
    }

    public void setTestSubject(String testSubject) {
        this.testSubject = testSubject;
    }

    public String getCommonSubject() {
        return commonSubject;
    }

    public void setCommonSubject(String commonSubject) {
        this.commonSubject = commonSubject;
    }

    public String getTestAnswer() {
        return testAnswer;
    }

    public void setTestAnswer(String testAnswer) {
        this.testAnswer = testAnswer;
    }
}
