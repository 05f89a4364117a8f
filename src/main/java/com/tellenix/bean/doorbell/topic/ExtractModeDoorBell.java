/*
 * Holds the entry data for a chapter-based extract session: test id, chapter id and name, class
 * id, course name, a restart flag and the mode. The five-argument constructor defaults the mode to
 * ExtractMode, and the zone id is the chapter id.
 */
package com.tellenix.bean.doorbell.topic;

import com.tellenix.callback.ZoneIdProvider;
import com.tellenix.enumerate.TopicMode;

public class ExtractModeDoorBell extends BaseTopicDoorBell implements ZoneIdProvider {
    private boolean reStart;

    private String mTestId;

    private String mChapterName;

    private String chapterId;


    private String mClassId;

    private String courseName;

    public ExtractModeDoorBell(String testId, String chapterId, String testName,
                               String classId, String courseName) {
        // Delegates so that the mode is assigned in one place only.
        this(testId, chapterId, testName, classId, courseName, TopicMode.ExtractMode);

    }

    public ExtractModeDoorBell(String testId, String chapterId, String testName,
                               String classId, String courseName, TopicMode mode) {
        this.mClassId = classId;
        this.mTestId = testId;
        this.chapterId = chapterId;
        this.mChapterName = testName;
        this.courseName = courseName;
        // Writes the mode field inherited from the base door bell rather than keeping a copy here.
        topicMode = mode;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getClassId() {
        return mClassId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTestId() {
        return mTestId;
    }


    /**
     * Returns the value passed as testName in the constructor, which is stored in mChapterName.
     */
    public String getTestName() {
        return mChapterName;
    }

    @Override
    public String getZoneId() {
        return chapterId;
    }

    public boolean isReStart() {
        return reStart;
    }

    public ExtractModeDoorBell setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public ExtractModeDoorBell setReStart(boolean reStart) {
        this.reStart = reStart;
        return this;
    }

}
