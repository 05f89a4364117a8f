/*
 * The outer class holds no fields; only the nested ListBean carries a username.
 */
package com.tellenix.bean;

/**
 * 题目评论
 */
public class TopicComment extends God {

    public static class ListBean extends God {
        private String username;

        public String getUsername() {
            return username;
        }
    }
}
