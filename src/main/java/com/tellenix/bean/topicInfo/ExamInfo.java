/*
 * Exam session state built from a chapter door bell, with a submit flag and a score. The score is
 * set to the correct count each time the counts are recalculated, and the other getters and
 * setters read and write the base counters directly.
 */
package com.tellenix.bean.topicInfo;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.enumerate.TopicMode;

import java.util.List;

/**
 * 考试信息
 */

public class ExamInfo extends HasChapterTopicInfo implements DoTopicInfo.NeedSubmitAnswer {

    /**
     * 是否交卷了
     */
    private boolean mHasSubmit;
    /**
     * 考试成绩
     */
    private int mScore;

    public ExamInfo() {
    }

    public ExamInfo(HasChapterTopicDoorBell doorBell) {
        super(doorBell.getChapterId(), doorBell.getChapterName(), doorBell.getCourseName());
        // The mode is always Exam, whatever mode the door bell carried.
        topicMode = TopicMode.Exam;
    }

    @Override
    public void calcTopicCountInfo(List<TopicEntity> topicEntities) {
        super.calcTopicCountInfo(topicEntities);
        // The score equals the correct count, e.g. 18 right out of 20 scores 18; this runs after
        // super so the count is fresh.
        mScore = mCorrectCount;
    }

    @Override
    public int getCorrectCount() {
        return mCorrectCount;
    }

    @Override
    public long getElapsedTime() {
        return mElapsedTime;
    }

    @Override
    public int getNotAnswerCount() {
        return mNotAnswerCount;
    }

    public int getScore() {
        return mScore;
    }

    @Override
    public int getTopicCount() {
        return mTopicCount;
    }

    @Override
    public boolean isHasSubmit() {
        return mHasSubmit;
    }

    /**
     * Changing the correct count here does not update the score; setScore must be called as well.
     */
    public void setCorrectCount(int correctCount) {
        mCorrectCount = correctCount;
    }

    @Override
    public void setElapsedTime(long elapsedTime) {
        this.mElapsedTime = elapsedTime;
    }

    @Override
    public void setHasSubmit(boolean hasSubmit) {
        mHasSubmit = hasSubmit;
    }

    public void setNotAnswerCount(int notAnswerCount) {
        mNotAnswerCount = notAnswerCount;
    }

    public void setScore(int score) {
        mScore = score;
    }

    @Override
    public void setTopicCount(int topicCount) {
        mTopicCount = topicCount;
    }
}
