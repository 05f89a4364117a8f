/*
 * Session state for ranked viewing; it keeps no zone id and skips counting.
 */
package com.tellenix.bean.topicInfo;

import com.tellenix.bean.TopicEntity;

import java.util.List;

/**
 * 排行榜
 */

public class ViewRankInfo extends DoTopicInfo {


    /**
     * The counters keep whatever values they held, since nothing is recalculated here.
     */
    @Override
    public void calcTopicCountInfo(List<TopicEntity> topicEntities) {
        //排行榜的做题不需要统计正确率等
    }

    @Override
    public String getZoneId() {
        return null;
    }
}
