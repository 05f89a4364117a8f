package com.tellenix.enumerate;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/**
 * Local ids are stored in the TopicAnswer and DoTopicInfo tables, and the answer upload takes
 * every mode up to Exam, so the ids must stay fixed and distinct with Practice and Exam lowest.
 */
public class TopicModeTest {

    @Test
    public void localIdsAreFixedAndDistinct() {
        TopicMode[] modes = TopicMode.values();
        int[] ids = new int[modes.length];
        Set<Integer> distinct = new HashSet<>();
        for (int i = 0; i < modes.length; i++) {
            ids[i] = modes[i].getLocalId();
            distinct.add(ids[i]);
        }
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, ids);
        assertTrue(distinct.size() == modes.length);
    }

    @Test
    public void onlyPracticeAndExamAreUploadedAsAnswers() {
        for (TopicMode mode : TopicMode.values()) {
            boolean uploaded = mode.getLocalId() <= TopicMode.Exam.getLocalId();
            assertTrue(mode.name(), uploaded == (mode == TopicMode.Practice || mode == TopicMode.Exam));
        }
    }
}
