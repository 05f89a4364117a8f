/*
 * Plain door bell that only records the given mode through the inherited setter.
 */
package com.tellenix.bean.doorbell.topic;

import com.tellenix.enumerate.TopicMode;

/**
 * 这是一个兼容类
 */

public class TopicDoorBellCompat extends BaseTopicDoorBell {


    public TopicDoorBellCompat(TopicMode topicMode) {
        setTopicMode(topicMode);
    }
}
