/*
 * Two-level holder: the outer object keeps the question string and a nested TestBean whose only
 * field is testId.
 */
package com.tellenix.bean;

/**
 * 服务器为课程章节抽出的测试：测试id和题目id（逗号分隔）
 */
public class ExtractModeChapterInfoBean extends God {

    private TestBean test;
    /**
     * Kept as one unsplit string; callers must split it themselves.
     */
    private String questions;

    public TestBean getTest() {
        return test;
    }

    public String getQuestions() {
        return questions;
    }

    public static class TestBean extends God {
        private String testId;

        public String getTestId() {
            return testId;
        }
    }
}
