/*
 * Base for question-page bells that carries the TopicMode. setTopicMode returns this for chaining,
 * but the chained type is BaseTopicDoorBell.
 */
package com.tellenix.bean.doorbell.topic;

import com.tellenix.bean.God;
import com.tellenix.enumerate.TopicMode;

/**
 * 做题页面门铃的基类：带着做题模式，随 Intent 传给做题页面
 */
public class BaseTopicDoorBell extends God {

    protected TopicMode topicMode;

    public TopicMode getTopicMode() {
        return topicMode;
    }

    public BaseTopicDoorBell setTopicMode(TopicMode topicMode) {
        this.topicMode = topicMode;
        return this;
    }
}
