/*
 * Models one answer record that the server keeps as JSON, with the answer sequence, question type,
 * parent question id and question id. objectFromData turns a JSON string into an instance with
 * Gson. updateTime is transient, so that parse never fills it and it stays local. getQuestionBId
 * turns a missing parent id into "0" and writes it back.
 */
package com.tellenix.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 文件描述：服务器保存的答案的JSON类
 */

public class AnswerBean extends God {
    @Deprecated
    private int state;
    private String ansow;//答案序列
    private String kstype;//题型
    private String questionBId;//父题id
    private String questionId;//题id
    /**
     * Gson skips transient fields, so this stays 0 after objectFromData until setUpdateTime is
     * called.
     */
    private transient long updateTime;
    /**
     * Creates a new Gson on each call; a null or empty string gives null, and malformed JSON makes
     * Gson throw.
     */
    public static AnswerBean objectFromData(String str) {

        return new Gson().fromJson(str, AnswerBean.class);
    }

    @Deprecated
    public int getState() {
        return state;
    }


    @Deprecated
    public void setState(int state) {
        this.state = state;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getAnsow() {
        return ansow;
    }

    public void setAnsow(String ansow) {
        this.ansow = ansow;
    }

    public String getKstype() {
        return kstype;
    }

    public void setKstype(String kstype) {
        this.kstype = kstype;
    }

    /**
     * A null or empty parent id becomes "0" and is stored back, so after one call the field holds
     * "0" rather than null or "" for any later reader or serializer.
     */
    public String getQuestionBId() {
        if (TextUtils.isEmpty(questionBId)) {
            questionBId = "0";
        }
        return questionBId;
    }

    public void setQuestionBId(String questionBId) {
        this.questionBId = questionBId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
    
    
}
