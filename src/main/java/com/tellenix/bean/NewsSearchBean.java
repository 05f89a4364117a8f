package com.tellenix.bean;

/**
 * 资讯搜索结果：与频道列表同一结构（一页资讯）
 */
public class NewsSearchBean extends NewsListFgtBean {
}
