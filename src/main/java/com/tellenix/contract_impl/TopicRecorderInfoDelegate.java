/*
 * Adapts a HasChapterTopicInfo to the ITopicDataManager.ITopicRecorderInfo contract by forwarding
 * each getter. Some fields are renamed on the way: the finish index is the position, and the unit
 * name is the course name.
 */
package com.tellenix.contract_impl;

import com.tellenix.bean.topicInfo.HasChapterTopicInfo;
import com.tellenix.contract.communicate.ITopicDataManager;

import org.apache.commons.lang3.Validate;

class TopicRecorderInfoDelegate implements ITopicDataManager.ITopicRecorderInfo {
    private final HasChapterTopicInfo topicInfo;

    TopicRecorderInfoDelegate(HasChapterTopicInfo topicInfo) {
        Validate.notNull(topicInfo);
        this.topicInfo = topicInfo;
    }

    @Override
    public int getChapterFinishTopicIndex() {
        return topicInfo.getPosition();
    }

    @Override
    public int getChapterId() {
        return topicInfo.getChapterId();
    }

    @Override
    public String getChapterName() {
        return topicInfo.getChapterName();
    }

    @Override
    public int getChapterTopicCount() {
        return topicInfo.getTopicCount();
    }

    @Override
    public int getTopicMode() {
        // The topic mode enum is reported by its local id, not by its ordinal or name.
        return topicInfo.getTopicMode().getLocalId();
    }

    @Override
    public int getUnitId() {
        // The unit id is always -1, whatever the wrapped topic info holds.
        return -1;
    }

    @Override
    public String getUnitName() {
        return topicInfo.getCourseName();
    }
}
