/*
 * Serves a past daily-training test as a read-only record with no submit step. Topics are loaded
 * by the door bell's test id and the session id, and notes are looked up for whatever topics the
 * host holds. The topic info comes from the same door bell. Restart is refused, the topic-type
 * annotation is 2, and the hint is a record string.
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
 * 日常练习的历史练习记录
 */
public class DailyTrainingRecordPerformer extends NoSubmitTopicController {
    private final DailyTrainingDoorBell dailyTrainingDoorBell;

    /**
     * @param activity which activity using this performer
     */
    public DailyTrainingRecordPerformer(AppCompatActivity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);
        // The door bell must be a DailyTrainingDoorBell; any other subtype fails here with a
        // ClassCastException, so a wrong mode pairing shows up at construction.
        this.dailyTrainingDoorBell = (DailyTrainingDoorBell) doorBell;
    }

    @Override
    public List<TopicEntity> loadTopics(long sessionId) {
        String testId = dailyTrainingDoorBell.getTestId();
        return TopicDataHelper.queryDailyTrainingTestById(activity, testId, sessionId);
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> getTopicMap() {
        // Built from topicHost.getAllTopics(), so the map reflects only the topics the host holds
        // when this is called, normally those returned by loadTopics.
        return TopicDataHelper.fetchNoteBeansByEntities(activity, topicHost.getAllTopics());
    }

    @Override
    public DoTopicInfo getTopicInfo() {
        return TopicDataHelper.getDailyTrainingInfo(activity, dailyTrainingDoorBell);
    }

    @Override
    public boolean isReadOnly() {
        return true;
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
        return getContext().getResources().getString(R.string.dt_test_record);
    }
}
