/*
 * Session state for reviewing collected topics; its zone id is null.
 */
package com.tellenix.bean.topicInfo;

public class ReviewCollectionInfo extends DoTopicInfo {


    @Override
    public String getZoneId() {
        return null;
    }
}
