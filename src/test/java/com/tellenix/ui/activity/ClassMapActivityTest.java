/*
 * Opens the course map from a logged-in home page through its 课程地图 entry and checks which entries
 * start a course. An open chapter launches the video course with its price and chapter ids as
 * extras. A locked chapter, or a chapter under a locked unit, only raises a toast that names the
 * locked item.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The course map from the course tab's 课程地图, for 13800000002 and its course 101 (data/video.json):
 * the class of unit 1011 is open with chapter 10112 locked, the class of unit 1012 is locked.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassMapActivityTest extends FromStart {

    /**
     * Shared by both tests. It asserts that the map activity was the one launched, then returns
     * its decor view so that later taps and text searches cover the whole window.
     */
    private static View courseMap() throws Exception {
        Activity home = loginHome("13800000002");
        tap(home, "课程");
        home.findViewById(com.xinghengedu.shell1.R.id.ll_course_map).performClick();
        Intent intent = next();
        assertEquals(ClassMapActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent).getWindow().getDecorView();
    }

    @Test
    public void openChapterOpensItsCourse() throws Exception {
        View map = courseMap();
        List<String> shown = texts(map);
        assertTrue(shown.toString(), shown.contains("第一单元 药物与药学专业知识")
                && shown.contains("第二单元 药物的体内过程（未解锁）") && shown.contains("第一章 药物与药物命名"));

        tap(map, "第一章 药物与药物命名");
        Intent course = next();
        assertEquals(VideoCourseActivity.class.getName(), course.getComponent().getClassName());
        // The course opens by the course's price id 101 and the first chapter's id 10111, not by
        // the titles shown.
        assertEquals("101", course.getStringExtra("price_id"));
        assertEquals("10111", course.getStringExtra("chapter_id"));
    }

    @Test
    public void lockedChapterAndClassOpenNothing() throws Exception {
        View map = courseMap();
        tap(map, "第二章 药物剂型");
        assertEquals("第二章 药物剂型 未解锁", ShadowToast.getTextOfLatestToast());

        tap(map, "第二单元 药物的体内过程（未解锁）");
        // After the locked unit is tapped, a tap on one of its chapters must name the unit in the
        // toast, not the chapter.
        tap(map, "第三章 药物的吸收");
        assertEquals("第二单元 药物的体内过程 未解锁", ShadowToast.getTextOfLatestToast());
        // started() being null shows that none of the three taps launched an activity.
        assertNull(started());
    }
}
