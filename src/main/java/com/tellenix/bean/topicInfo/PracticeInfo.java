/*
 * Builds practice info from a chapter door bell's id, name and course, and fixes the mode to
 * Practice. The no-arg constructor sets nothing itself.
 */
package com.tellenix.bean.topicInfo;

import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.enumerate.TopicMode;

/**
 * 章节练习信息
 */

public class PracticeInfo extends HasChapterTopicInfo {

    public PracticeInfo() {
    }

    public PracticeInfo(HasChapterTopicDoorBell doorBell) {
        super(doorBell.getChapterId(), doorBell.getChapterName(), doorBell.getCourseName());
        topicMode = TopicMode.Practice;
    }
}
