/*
 * Sums up one stage of a class map for a pager page: name, description, lock state and its
 * chapters. getLocalChangeData recounts the stage from local data. Exercises are counted from
 * chapters that have a linked exercise chapter id, and finished ones from a score other than -1.
 * Videos are counted per chapter from the local play-record database, and only the exercise ratio
 * becomes videoClassProgress. Counters and progress stay 0 until that call or their setters run,
 * and videoProgressRand and mClassId are set only from outside.
 */
package com.tellenix.bean;

import android.text.TextUtils;

import com.tellenix.util.CollectionUtils2;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.model.VideoPlayInfoBean;

import java.util.List;
import java.util.Map;

public class MapTopViewPagerBean extends God {
    private List<ClassMapBean.MapVideoDetail.ChapterBean> mChapter;
    /**
     * 当前阶段类别的名称 如：病原学基础 发病机制
     */
    private String className;
    private String classDesc;
    private boolean classLock;

    private int mClassId;

    /**
     * 当前阶段播放视频的总个数
     */
    private int videoCount;
    /**
     * 已经播放完成的视频总个数
     */
    private int videoOverCount;
    /**
     * 当前阶段课后练习的总个数
     */
    private int testCount;
    /**
     * 已经完成课后练习的个数
     */
    private int testOverCount;
    /**
     * 视频阶段播放的进度
     */
    private int videoProgressRand;

    private int videoClassProgress;

    public MapTopViewPagerBean(List<ClassMapBean.MapVideoDetail.ChapterBean> mChapter, String className, String classDesc, boolean classLock) {
        this.mChapter = mChapter;
        this.className = className;
        this.classDesc = classDesc;
        this.classLock = classLock;
    }

    public String getClassDesc() {
        return classDesc;
    }

    public String getClassName() {
        return className;
    }

    /**
     * 统计课后练习的总个数与已完成个数，并计算完成进度
     */
    private void getLocalTopicInfo() {
        testCount = 0;
        testOverCount = 0;
        if (!CollectionUtils2.isEmpty(mChapter)) {
            for (ClassMapBean.MapVideoDetail.ChapterBean bean : mChapter) {
                String topicChatperId = bean.getCorrChapterId();
                if (!TextUtils.isEmpty(topicChatperId)) {
                    testCount++;
                    if (bean.getTestScore() != -1) {
                        testOverCount++;
                    }
                }
            }
        }
        // Percentage truncated toward zero: 3 of 4 gives 75, and 2 of 3 gives 66.666…, stored as
        // 66. No linked exercises gives 0 instead of dividing by zero.
        setVideoClassProgress(testCount == 0 ? 0 : (int) (testOverCount * 1.0f / testCount * 100));
    }

    private void getLocalVideoInfo() {
        videoCount = 0;
        videoOverCount = 0;

        if (CollectionUtils2.isEmpty(mChapter)) {
            videoCount = 0;
            videoOverCount = 0;
        } else {
            // Every chapter counts as one video unit; a chapter counts as finished when it has at
            // least one local play record.
            videoCount = mChapter.size();

            for (ClassMapBean.MapVideoDetail.ChapterBean bean : mChapter) {
                // Makes one database query per chapter, run on the calling thread.
                Map<String, VideoPlayInfoBean> localPlayList = VideoDBManager.getInstance()
                        .queryVideoPlayInfoListsByChapterId(String.valueOf(bean.getCharpterId()));//本地数据库里的视频记录
                if (localPlayList.size() > 0) {
                    videoOverCount++;
                }
            }

        }
    }

    public boolean isClassLock() {
        return classLock;
    }

    public int getTestCount() {
        return testCount;
    }

    public int getTestOverCount() {
        return testOverCount;
    }

    public int getmClassId() {
        return mClassId;
    }

    public int getVideoClassProgress() {
        return videoClassProgress;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getVideoOverCount() {
        return videoOverCount;
    }

    public int getVideoProgressRand() {
        return videoProgressRand;
    }

    public void setClassDesc(String classDesc) {
        this.classDesc = classDesc;
    }

    public void setClassLock(boolean classLock) {
        this.classLock = classLock;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public void setTestOverCount(int testOverCount) {
        this.testOverCount = testOverCount;
    }

    public void setVideoClassProgress(int videoClassProgress) {
        this.videoClassProgress = videoClassProgress;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setVideoOverCount(int videoOverCount) {
        this.videoOverCount = videoOverCount;
    }

    public void setVideoProgressRand(int videoProgressRand) {
        this.videoProgressRand = videoProgressRand;
    }

    public void setmClassId(int mClassId) {
        this.mClassId = mClassId;
    }


    /**
     * Resets and recomputes both the exercise and video counters. The two steps are independent,
     * so their order does not change the result.
     */
    public void getLocalChangeData() {//根据本地数据重新统计
        getLocalTopicInfo();
        getLocalVideoInfo();
    }
}
