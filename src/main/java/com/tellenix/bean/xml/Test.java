/*
 * Represents one test paper as a practice unit: id, name, question total and three progress-info
 * slots. It mirrors TKItem but has no parent fields.
 */
package com.tellenix.bean.xml;

import com.tellenix.bean.God;
import com.tellenix.bean.topicInfo.ExamInfo;
import com.tellenix.bean.topicInfo.HasChapterTopicInfo;
import com.tellenix.bean.topicInfo.PracticeInfo;

/**
 * 试卷（test）：模拟考试、历年真题、考前押题做题的单位，id 即 DataBaseTest.ChartperId。
 * total 和做题信息在列表加载时填入。
 */
public class Test extends God {
    private int id;
    private String name;
    /**
     * Stays 0 until setTotal runs, so a fresh Test reads as having no questions.
     */
    private int total;
    /**
     * hasChapterTopicInfo, examInfo and practiceInfo are independent of each other. Each stays
     * null until its own setter is called, so readers must null-check before use.
     */
    private HasChapterTopicInfo hasChapterTopicInfo;
    private ExamInfo examInfo;
    private PracticeInfo practiceInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public HasChapterTopicInfo getHasChapterTopicInfo() {
        return hasChapterTopicInfo;
    }

    public void setHasChapterTopicInfo(HasChapterTopicInfo hasChapterTopicInfo) {
        this.hasChapterTopicInfo = hasChapterTopicInfo;
    }

    public ExamInfo getExamInfo() {
        return examInfo;
    }

    public void setExamInfo(ExamInfo examInfo) {
        this.examInfo = examInfo;
    }

    public PracticeInfo getPracticeInfo() {
        return practiceInfo;
    }

    public void setPracticeInfo(PracticeInfo practiceInfo) {
        this.practiceInfo = practiceInfo;
    }
}
