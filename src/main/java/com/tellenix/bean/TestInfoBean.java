/*
 * Decodes the exam reminder from JSON via objectFromData: the days left and a list of titled
 * notes.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 考试提醒:距离考试的天数和注意事项
 */
public class TestInfoBean {
    private int left;
    private List<NotesBean> notes;

    /**
     * When a key is absent, Gson leaves left at 0 and notes null. Malformed JSON throws
     * JsonSyntaxException.
     */
    public static TestInfoBean objectFromData(String json) {
        return new Gson().fromJson(json, TestInfoBean.class);
    }

    public int getLeft() {
        return left;
    }

    public List<NotesBean> getNotes() {
        return notes;
    }

    public static class NotesBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
