/*
 * Pairs a fixed question position with a TopicMode. The mode is written straight into the
 * inherited field, so setTopicMode can still change it later.
 */
package com.tellenix.bean.doorbell.topic;

import com.tellenix.enumerate.TopicMode;

/**
 * 打开后定位到第 position 题的门铃
 */
public class SeekPositionTopicDoorBell extends BaseTopicDoorBell {

    private final int position;

    public SeekPositionTopicDoorBell(int position, TopicMode topicMode) {
        this.position = position;
        this.topicMode = topicMode;
    }

    public int getPosition() {
        return position;
    }
}
