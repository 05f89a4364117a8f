/*
 * Abstract base for no-submit controllers driven by a SeekPstAndChSourceTDoorBell. The constructor
 * casts the door bell once for subclasses, and getTopicMap looks up notes for the topics the host
 * holds.
 */
package com.tellenix.performer;

import android.support.v7.app.AppCompatActivity;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.SeekPstAndChSourceTDoorBell;
import com.tellenix.topic.data.TopicDataHelper;

import java.util.Map;

public abstract class SeekPstPerformer extends NoSubmitTopicController {
    protected SeekPstAndChSourceTDoorBell seekPstDoorBell;

    public SeekPstPerformer(AppCompatActivity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);
        // The cast reads this.doorBell after super has stored it; any other door bell type throws
        // a ClassCastException here.
        seekPstDoorBell = (SeekPstAndChSourceTDoorBell) this.doorBell;
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> getTopicMap() {
        return TopicDataHelper.fetchNoteBeansByEntities(activity, topicHost.getAllTopics());
    }
}
