/*
 * Adds a GatherTopicSource to the position and mode set by the parent constructor. Both the
 * position and the source are final once constructed.
 */
package com.tellenix.bean.doorbell.topic;

import com.tellenix.enumerate.GatherTopicSource;
import com.tellenix.enumerate.TopicMode;

/**
 * 定位到第 position 题，并只看某一来源（章节练习、模拟考试……）的题目的门铃
 */
public class SeekPstAndChSourceTDoorBell extends SeekPositionTopicDoorBell {

    private final GatherTopicSource gatherTopicSource;

    public SeekPstAndChSourceTDoorBell(int position, GatherTopicSource gatherTopicSource, TopicMode topicMode) {
        super(position, topicMode);
        this.gatherTopicSource = gatherTopicSource;
    }

    public GatherTopicSource getGatherTopicSource() {
        return gatherTopicSource;
    }
}
