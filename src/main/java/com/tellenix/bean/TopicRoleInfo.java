/*
 * Decodes, via objectFromData, a list of per-chapter share counts, each pairing a chapter id
 * string with scount.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 服务器记录的用户分享章节的次数
 */
public class TopicRoleInfo extends God {

    private List<ListBean> list;

    /**
     * Malformed JSON throws JsonSyntaxException, and a missing list key leaves getList returning
     * null.
     */
    public static TopicRoleInfo objectFromData(String str) {
        return new Gson().fromJson(str, TopicRoleInfo.class);
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends God {
        private String chapterId;
        private int scount;

        public String getChapterId() {
            return chapterId;
        }

        public int getScount() {
            return scount;
        }
    }
}
