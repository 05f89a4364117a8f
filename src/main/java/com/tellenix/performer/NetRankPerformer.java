/*
 * Drives the network-wide ranking mode with no submit step: the door bell, cast to
 * NetRankTopicDoorBell at construction, supplies the question ids that loadTopics fetches and the
 * data for getTopicInfo, while getTopicMap builds note beans from every topic the host already
 * holds. No hint text is offered.
 */
package com.tellenix.performer;

import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.NetRankTopicDoorBell;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.data.topic.TopicDataOperator;
import com.tellenix.topic.data.TopicDataHelper;

import java.util.List;
import java.util.Map;

/**
 *全网排行模式
 */

public class NetRankPerformer extends NoSubmitTopicController {
    private final NetRankTopicDoorBell rankBell;

    public NetRankPerformer(AppCompatActivity activity, BaseTopicDoorBell doorBell) {
        super(activity,doorBell);
        // The cast throws ClassCastException for any other door bell type, so this performer must
        // be built with a NetRankTopicDoorBell.
        rankBell = (NetRankTopicDoorBell) doorBell;
    }

    @Override
    public List<TopicEntity> loadTopics(long sessionId) {
        return TopicDataOperator.loadViewRankTopics(rankBell.getQuestionIds(), sessionId);
    }

    @Override
    public void setTopic(int position, TopicEntity mCurrentTopic) {
        super.setTopic(position, mCurrentTopic);
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> getTopicMap() {
        return TopicDataHelper.fetchNoteBeansByEntities(getContext(), topicHost.getAllTopics());
    }

    @Override
    public DoTopicInfo getTopicInfo() {
        return TopicDataHelper.getViewRankInfo(rankBell);
    }

    @Nullable
    @Override
    public CharSequence getHint() {
        return null;
    }
}
