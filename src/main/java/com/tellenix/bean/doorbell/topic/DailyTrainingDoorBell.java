/*
 * Carries the entry data for a daily training session: a topic mode, the test paper item and a
 * versus id, set through constructors or chained setters. Its zone id is the paper's test id and
 * its versus id is the stored user versus id, so both provider interfaces read from these fields.
 */
package com.tellenix.bean.doorbell.topic;

import com.tellenix.bean.TestPaperItemBean;
import com.tellenix.callback.VersusIdProvider;
import com.tellenix.callback.ZoneIdProvider;
import com.tellenix.enumerate.TopicMode;

public class DailyTrainingDoorBell extends BaseTopicDoorBell implements ZoneIdProvider, VersusIdProvider {
    TopicMode mTopicMode;

    public DailyTrainingDoorBell() {
    }

    public DailyTrainingDoorBell(TopicMode topicMode) {
        mTopicMode = topicMode;
    }

    public DailyTrainingDoorBell(TopicMode topicMode, TestPaperItemBean listBean) {
        mTopicMode = topicMode;
        mListBean = listBean;
    }

    public TestPaperItemBean getListBean() {
        return mListBean;
    }

    TestPaperItemBean mListBean;

    /**
     * Reads through to the test paper item, so the item must be set before this or getZoneId is
     * called.
     */
    public String getTestId() {
        return mListBean.getTestId();
    }

    @Override
    public TopicMode getTopicMode() {
        return mTopicMode;
    }

    private String mUserVersusId;

    public String getUserVersusId() {
        return mUserVersusId;
    }

    public void setUserVersusId(String userVersusId) {
        this.mUserVersusId = userVersusId;
    }

    @Override
    public String getVersusID() {
        return getUserVersusId();
    }

    @Override
    public String getZoneId() {
        return getTestId();
    }

    public DailyTrainingDoorBell setListBean(TestPaperItemBean listBean) {
        mListBean = listBean;
        return this;
    }

    @Override
    public DailyTrainingDoorBell setTopicMode(TopicMode topicMode) {
        mTopicMode = topicMode;
        return this;
    }
}
