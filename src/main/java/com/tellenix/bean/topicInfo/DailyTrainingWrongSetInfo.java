/*
 * Do-topic info for the daily training wrong-answer set; it reports no zone id and returns null.
 */
package com.tellenix.bean.topicInfo;

import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;

/**
 * 每日训练的错题集
 */

public class DailyTrainingWrongSetInfo extends DoTopicInfo {


    public DailyTrainingWrongSetInfo(DailyTrainingDoorBell doorBell) {
    }

    @Override
    public String getZoneId() {
        return null;
    }
}
