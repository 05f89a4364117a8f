/*
 * Entry data for viewing ranked topics: a question id string and a rank type, on top of the seek
 * position handled by the parent.
 */
package com.tellenix.bean.doorbell.topic;

import com.tellenix.enumerate.TopicMode;
import com.tellenix.enumerate.TopicNetRankType;

public class NetRankTopicDoorBell extends SeekPositionTopicDoorBell {

    private String questionIds;
    private TopicNetRankType mTopicNetRankType;

    public NetRankTopicDoorBell(String questionIds, int position, TopicNetRankType netRankType) {
        // The mode is fixed to ViewRank; callers choose only the start position.
        super(position, TopicMode.ViewRank);
        this.questionIds = questionIds;
        this.mTopicNetRankType = netRankType;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public TopicNetRankType getTopicNetRankType() {
        return mTopicNetRankType;
    }

    public NetRankTopicDoorBell setTopicNetRankType(TopicNetRankType topicNetRankType) {
        this.mTopicNetRankType = topicNetRankType;
        return this;
    }
}
