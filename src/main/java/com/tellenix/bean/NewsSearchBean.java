package com.tellenix.bean;

import java.util.List;

/**
 * 资讯搜索结果
 */
public class NewsSearchBean extends God {
    private String basepath;
    private List<NewsFgtBean.NewsItemBean> list;

    public String getBasepath() {
        return basepath;
    }

    public List<NewsFgtBean.NewsItemBean> getList() {
        return list;
    }
}
