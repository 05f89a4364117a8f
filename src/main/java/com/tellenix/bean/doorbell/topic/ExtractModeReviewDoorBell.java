/*
 * Fixes the mode to ExtractReviewMode and passes the five test and course values unchanged to the
 * parent constructor.
 */
package com.tellenix.bean.doorbell.topic;

import com.tellenix.enumerate.TopicMode;

/**
 * 查看抽题测试记录的门铃
 */
public class ExtractModeReviewDoorBell extends ExtractModeDoorBell {

    public ExtractModeReviewDoorBell(String testId, String chapterId, String testName,
                                     String classId, String courseName) {
        super(testId, chapterId, testName, classId, courseName, TopicMode.ExtractReviewMode);
    }
}
