/*
 * Holds a user's notes decoded from server JSON by json2Obj. code reports whether the request
 * succeeded, and each ListBean carries one question's note text, favorite value, time and status.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 服务器返回的用户笔记；code 为 1 时成功。status 1 有笔记，0 笔记已删除
 */
public class NoteBean extends God {

    private int code;
    private List<ListBean> list;

    /**
     * Nothing is caught here, so malformed JSON surfaces as JsonSyntaxException, and a null input
     * gives null.
     */
    public static NoteBean json2Obj(String json) {
        return new Gson().fromJson(json, NoteBean.class);
    }

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends God {
        private String questionID;
        private int favorite;
        private String content;
        private long time;
        private int status;

        public String getQuestionID() {
            return questionID;
        }

        public int getFavorite() {
            return favorite;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }

        public int getStatus() {
            return status;
        }
    }
}
