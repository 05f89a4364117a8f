/*
 * Tracks a daily training session's submit status and time limit, copying the test id and paper
 * item from a daily training door bell. Remaining time comes from the item's duration and begin
 * time, and timeout means that remainder has reached zero.
 */
package com.tellenix.bean.topicInfo;

import com.tellenix.bean.TestPaperItemBean;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.callback.ZoneIdProvider;
import com.tellenix.enumerate.DailyTraningStatus;
import com.tellenix.util.LogUtil;

public class DailyTrainingInfo extends DoTopicInfo implements DoTopicInfo.NeedSubmitAnswer
        , ZoneIdProvider {

    private String testId;

    private TestPaperItemBean mListBean;

    private DailyTraningStatus mDailyTraningStatus = DailyTraningStatus.NoStart;

    public DailyTrainingInfo(DailyTrainingDoorBell doorBell) {
        testId = doorBell.getTestId();
        mListBean = doorBell.getListBean();
    }

    /**
     * True once obtainRemainTime is zero or below, so a timer that overshoots still counts as
     * timed out.
     */
    public boolean calcIsTimeOut() {
        long remainingTime = obtainRemainTime();
        return remainingTime <= 0;
    }

    public DailyTraningStatus getDailyTraningStatus() {
        return mDailyTraningStatus;
    }

    public TestPaperItemBean getListBean() {
        return mListBean;
    }

    public String getTestId() {
        return testId;
    }

    @Override
    public String getZoneId() {
        return testId;
    }

    @Override
    public boolean isHasSubmit() {
        return mDailyTraningStatus == DailyTraningStatus.FinishSubmitSuccess;
    }

    /**
     * The item's duration in minutes becomes milliseconds; a missing item or a zero duration falls
     * back to 20 minutes, 1,200,000 ms. With no item or a zero begin time the full duration
     * remains; otherwise the time since the begin time is subtracted, e.g. 30 minutes with 10
     * passed leaves 1,200,000 ms, and the result can go negative.
     */
    public long obtainRemainTime() {
        int duration = mListBean == null ? 0 : mListBean.getDuration() * 60 * 1000;
        if (duration == 0) {
            duration = 20 * 60 * 1000;
        }

        long remainingTime = 0;
        if (mListBean == null) {
            remainingTime = duration;
        } else if (mListBean.getBeginTime() == 0) {
            remainingTime = duration;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            remainingTime = duration - (currentTimeMillis - mListBean.getBeginTime());
            LogUtil.logDebug("obtainRemainTime", "remainTime" + remainingTime);
        }
        return remainingTime;
    }


    public void setDailyTraningStatus(DailyTraningStatus dailyTraningStatus) {
        this.mDailyTraningStatus = dailyTraningStatus;
    }

    @Override
    public void setHasSubmit(boolean hasSubmit) {
        // Only true changes the status; false leaves it as it was.
        if (hasSubmit) {
            this.mDailyTraningStatus = DailyTraningStatus.FinishSubmitSuccess;
        }
    }


    public DailyTrainingInfo setListBean(TestPaperItemBean listBean) {
        mListBean = listBean;
        return this;
    }

    public DailyTrainingInfo setTestId(String testId) {
        this.testId = testId;
        return this;
    }
}
