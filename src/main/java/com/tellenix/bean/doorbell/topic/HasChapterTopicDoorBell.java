/*
 * Holds entry data for chapter-based topic sessions: an integer chapter id, a chapter name, a
 * course name and a mode written to the inherited field. Its zone id is the chapter id as decimal
 * text, matching HasChapterTopicInfo's zone id for the same chapter, and ExamInfo copies the id,
 * name and course name from it.
 */
package com.tellenix.bean.doorbell.topic;

import com.tellenix.callback.ZoneIdProvider;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicMode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HasChapterTopicDoorBell extends BaseTopicDoorBell implements ZoneIdProvider {

    /**
     * 做题Id（章节Id）
     */
    protected int chapterId;

    /**
     * 章节名称（测试ID）
     */
    protected String chapterName;

    /**
     * 课程名称
     */
    private String courseName;


    public HasChapterTopicDoorBell(int chapterId, String chapterName, String courseName, @Deprecated PageSet entrancePage, TopicMode topicMode) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.topicMode = topicMode;
        this.courseName = courseName;
    }


    @Override
    @Deprecated
    public String getZoneId() {
        // Concatenating with an empty string gives the decimal text, e.g. chapter 42 becomes "42".
        return chapterId + "";
    }


    /**
     * Source retention means the annotation is gone after compilation and serves only checks on
     * the source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public
    @interface EntrancePagesetLimit {
    }

    public int getChapterId() {
        return chapterId;
    }

    public HasChapterTopicDoorBell setChapterId(int chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public String getChapterName() {
        return chapterName;
    }

    public HasChapterTopicDoorBell setChapterName(String chapterName) {
        this.chapterName = chapterName;
        return this;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
