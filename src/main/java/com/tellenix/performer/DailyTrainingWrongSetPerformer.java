/*
 * Shows the daily-training wrong-answer set. Topics are queried by session id alone, and notes
 * come from the topics the host has loaded. The topic info comes from the wrong-set helper for the
 * door bell. Unlike the record view it is not read-only. Restart is refused, the topic-type
 * annotation is 2, the title is "暂无错题", and a wrong-set string is used as the hint.
 */
package com.tellenix.performer;

import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.topic.data.TopicDataHelper;
import com.xinghengedu.escode.R;

import java.util.List;
import java.util.Map;

/**
 * 每日特训的错题集演奏师
 */
public class DailyTrainingWrongSetPerformer extends NoSubmitTopicController {
    /**
     * @param activity which activity using this performer
     */
    public DailyTrainingWrongSetPerformer(AppCompatActivity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);
        // The final field declared below is assigned here. A door bell that is not a
        // DailyTrainingDoorBell fails with a ClassCastException.
        this.dailyTrainingDoorBell = (DailyTrainingDoorBell) doorBell;
    }

    private final DailyTrainingDoorBell dailyTrainingDoorBell;

    @Override
    public List<TopicEntity> loadTopics(long sessionId) {
        // No test id is used here; topics are queried through the application context.
        return TopicDataHelper.queryDailyTrainingTest(activity.getApplicationContext(), sessionId);
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> getTopicMap() {
        return TopicDataHelper.fetchNoteBeansByEntities(getContext(), topicHost.getAllTopics());
    }

    @Override
    public DoTopicInfo getTopicInfo() {
        // The door bell supplies the info here even though loadTopics does not use its test id.
        return TopicDataHelper.getDailyTrainingWrongSetInfo(activity, dailyTrainingDoorBell);
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }


    @Override
    public String getTitle() {
        return "暂无错题";
    }

    @Override
    public boolean canRestart() {
        return false;
    }

    @Override
    public int getTopicTypeAnnotation() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getHint() {
        return getContext().getResources().getString(R.string.dt_test_wrongset);
    }
}
