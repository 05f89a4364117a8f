/*
 * Mutable holder for one chapter from the XML: a name, a list of section units and a list of exam
 * groups. Either list stays null until its setter runs.
 */
package com.tellenix.bean.xml;

import com.tellenix.bean.God;

import java.util.List;

/**
 * chapterinfo.xml 中的一个大章节（chapter）：章节练习的考点（section），或模拟考试、历年真题、考前押题的试卷组（exam）
 */
public class Chapter extends God {
    private String name;
    private List<UnitTopicBean> sections;
    private List<Exam> exams;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<UnitTopicBean> getSections() {
        return sections;
    }

    public void setSections(List<UnitTopicBean> sections) {
        this.sections = sections;
    }

    public List<Exam> getExams() {
        return exams;
    }

    public void setExams(List<Exam> exams) {
        this.exams = exams;
    }
}
