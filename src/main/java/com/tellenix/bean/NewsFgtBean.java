package com.tellenix.bean;

import com.tellenix.shell_basic.bean.NewsPageBean;

/**
 * 资讯页的数据：与 {@link NewsPageBean} 同一结构（NewsItemBean、HeadlineBean、ChannelsBean 即其成员类）
 */
public class NewsFgtBean extends NewsPageBean {
}
