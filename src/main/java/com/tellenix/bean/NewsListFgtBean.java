/*
 * Parses one page of news items from a JSON string with Gson, basepath plus the item list, and
 * turns a malformed payload into null instead of an exception.
 */
package com.tellenix.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * 一页资讯（频道列表）
 */
public class NewsListFgtBean extends God {
    private String basepath;
    private List<NewsFgtBean.NewsItemBean> list;

    /**
     * 内容不是这个结构时返回 null
     */
    public static NewsListFgtBean objectFromData(String str) {
        // Only JsonSyntaxException is caught, and Gson returns null for a null or empty input as
        // well.
        try {
            return new Gson().fromJson(str, NewsListFgtBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String getBasepath() {
        return basepath;
    }

    public List<NewsFgtBean.NewsItemBean> getList() {
        return list;
    }
}
