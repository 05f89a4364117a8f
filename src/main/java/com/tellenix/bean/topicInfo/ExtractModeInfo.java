/*
 * Session state for random-extract practice, copying the test id, name, chapter id and class id
 * from an extract door bell. It records start and end times in milliseconds, a submit flag and a
 * mode info bean, and takes its zone id from the chapter id or else the class id.
 */
package com.tellenix.bean.topicInfo;

import android.text.TextUtils;

import com.tellenix.bean.ExtractModeChapterInfoBean;
import com.tellenix.bean.doorbell.topic.ExtractModeDoorBell;
import com.tellenix.callback.ZoneIdProvider;

/**
 * 随机抽题模式
 */

public class ExtractModeInfo extends DoTopicInfo implements DoTopicInfo.NeedSubmitAnswer, ZoneIdProvider {
    private ExtractModeChapterInfoBean mModeInfo;
    private String chapterId;
    private String testId;
    private String testName;
    //记录开始做题时间和结束时间
    private long beginTime = System.currentTimeMillis();
    private long endTime;
    private boolean hasSubmit;
    private String classId;

    /**
     * The begin time is already set to construction time by the field initializer.
     */
    public ExtractModeInfo(ExtractModeDoorBell doorBell) {
        testId = doorBell.getTestId();
        testName = doorBell.getTestName();
        chapterId = doorBell.getChapterId();
        classId = doorBell.getClassId();
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getChapterId() {
        return chapterId;
    }

    public long getDuration() {
        // Gives whole seconds between begin and end, truncated, e.g. 1,000 to 61,500 ms gives 60;
        // before setEndTime the end is 0, so the result is negative.
        return (endTime - beginTime) / 1000;
    }

    public long getEndTime() {
        return endTime;
    }

    public ExtractModeChapterInfoBean getModeInfo() {
        return mModeInfo;
    }

    public String getTestId() {
        return testId;
    }

    @Override
    public String getZoneId() {
        // An empty or null chapter id falls back to the class id.
        return TextUtils.isEmpty(chapterId) ? classId : chapterId;
    }

    @Override
    public boolean isHasSubmit() {
        return hasSubmit;
    }

    public ExtractModeInfo setBeginTime(long beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    public ExtractModeInfo setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    @Override
    public void setHasSubmit(boolean hasSubmit) {
        this.hasSubmit = hasSubmit;
    }

    public void setModeInfo(ExtractModeChapterInfoBean modeInfo) {
        mModeInfo = modeInfo;
    }
}
