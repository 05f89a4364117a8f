/*
 * Mutable exam group holding a name, feature text, hardness, score and its list of tests, each set
 * through its own setter.
 */
package com.tellenix.bean.xml;

import java.util.List;

/**
 * 试卷组（exam），下有若干试卷（test）
 */
public class Exam extends TopicChapter {
    private String name;
    private String feature;
    /**
     * The setters enforce no range on the double hardness or the int score.
     */
    private double hardness;
    private int score;
    /**
     * setTests stores the given list itself, so later changes to that list show up here.
     */
    private List<Test> tests;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public double getHardness() {
        return hardness;
    }

    public void setHardness(double hardness) {
        this.hardness = hardness;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<Test> getTests() {
        return tests;
    }

    public void setTests(List<Test> tests) {
        this.tests = tests;
    }
}
