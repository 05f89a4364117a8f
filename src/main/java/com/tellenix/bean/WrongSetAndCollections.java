/*
 * Parses the wrong-question ids and favorite ids from JSON via fromJson. Each list arrives as a
 * single comma-separated string.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

/**
 * 服务器返回的错题和收藏的题目id（逗号分隔）；code 为 "200" 时成功
 */
public class WrongSetAndCollections extends God {

    private String code;
    private String wrongs;
    private String favorites;

    public static WrongSetAndCollections fromJson(String json) {
        // Nothing is split here. Callers split wrongs and favorites themselves, so "3,7" becomes 3
        // and 7.
        return new Gson().fromJson(json, WrongSetAndCollections.class);
    }

    public String getCode() {
        return code;
    }

    public String getWrongs() {
        return wrongs;
    }

    public String getFavorites() {
        return favorites;
    }
}
