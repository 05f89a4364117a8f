/*
 * Reopens a finished extract-mode test for review. Topics come from the recorded test by id, and
 * notes from the topics the host has loaded. The topic info comes from the same helper the live
 * mode uses, built from the review door bell. Restart is refused, the topic-type annotation is 2,
 * the hint is the fixed "测试记录", and isReadOnly returns false.
 */
package com.tellenix.performer;

import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.ExtractModeReviewDoorBell;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.topic.data.TopicDataHelper;

import java.util.List;
import java.util.Map;

/**
 * 抽屉模式的答题记录演奏师
 */
public class ExtractModeReviewModePerformer extends NoSubmitTopicController {
    private final ExtractModeReviewDoorBell reviewDoorBell;

    /**
     * @param activity which activity using this performer;
     */
    public ExtractModeReviewModePerformer(AppCompatActivity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);
        // A door bell of any other type fails here with a ClassCastException.
        this.reviewDoorBell = (ExtractModeReviewDoorBell) doorBell;
    }

    @Override
    public List<TopicEntity> loadTopics(long sessionId) {
        // Topics come from the recorded test, keyed by the door bell's test id.
        return TopicDataHelper.queryExtractModeTest(getContext(), reviewDoorBell.getTestId(), sessionId);
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> getTopicMap() {
        // Notes are keyed from topicHost.getAllTopics(), so they match whatever topics the host
        // currently holds.
        return TopicDataHelper.fetchNoteBeansByEntities(activity, topicHost.getAllTopics());
    }

    @Override
    public DoTopicInfo getTopicInfo() {
        return TopicDataHelper.getExtractModeInfo(reviewDoorBell);
    }

    @Override
    public boolean isReadOnly() {
        return false;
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
        return "测试记录";
    }

    public static final String TAG = "ExtractModeReviewModePerformer";
}
