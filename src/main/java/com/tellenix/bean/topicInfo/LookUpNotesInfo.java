/*
 * Session state for looking up notes; it has no zone id and returns null.
 */
package com.tellenix.bean.topicInfo;

/**
 * 查看笔记
 */

public class LookUpNotesInfo extends DoTopicInfo {

    @Override
    public String getZoneId() {
        return null;
    }
}
