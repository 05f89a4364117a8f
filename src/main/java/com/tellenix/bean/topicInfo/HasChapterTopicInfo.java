/*
 * Session state for chapter-keyed practice: an integer chapter id, a chapter name, a course name
 * and a mode, with chained setters. The zone id is the chapter id as decimal text, so it matches
 * HasChapterTopicDoorBell's zone id for the same chapter; ExamInfo extends this class.
 */
package com.tellenix.bean.topicInfo;

import com.google.gson.Gson;
import com.tellenix.callback.ZoneIdProvider;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicMode;

/**
 * 带有ChapterId的做题信息
 */

public class HasChapterTopicInfo extends DoTopicInfo implements ZoneIdProvider {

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
    protected String courseName;
    protected TopicMode topicMode;

    public HasChapterTopicInfo() {
    }

    public HasChapterTopicInfo(int chapterId, String chapterName, String courseName) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.courseName = courseName;
    }

    /**
     * Parses JSON with Gson into this concrete class; fields absent from the text keep their Java
     * defaults, since the no-arg constructor sets nothing.
     */
    public static HasChapterTopicInfo objectFromData(String str) {
        return new Gson().fromJson(str, HasChapterTopicInfo.class);
    }

    public int getChapterId() {
        return chapterId;
    }

    public HasChapterTopicInfo setChapterId(int chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public String getChapterName() {
        return chapterName;
    }

    public HasChapterTopicInfo setChapterName(String chapterName) {
        this.chapterName = chapterName;
        return this;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    @Deprecated
    public PageSet getEntrancePage() {
        // Always returns null; the entrance page is not stored.
        return null;
    }

    public TopicMode getTopicMode() {
        return topicMode;
    }

    @Override
    public String getZoneId() {
        // E.g. chapter 42 gives "42".
        return String.valueOf(chapterId);
    }

    public HasChapterTopicInfo setTopicMode(TopicMode topicMode) {
        this.topicMode = topicMode;
        return this;
    }
}
