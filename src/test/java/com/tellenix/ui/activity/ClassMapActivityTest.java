package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The course map from the course tab's 课程地图, for 13800000002 and its course 101 (data/video.json):
 * the class of unit 1011 is open with chapter 10112 locked, the class of unit 1012 is locked.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassMapActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        FromStart.endProcess();
    }

    private static View courseMap() throws Exception {
        Activity home = FromStart.loginHome("13800000002");
        FromStart.tap(home.getWindow().getDecorView(), "课程");
        FromStart.settle();
        home.findViewById(com.xinghengedu.shell1.R.id.ll_course_map).performClick();
        Intent intent = FromStart.next();
        assertEquals(ClassMapActivity.class.getName(), intent.getComponent().getClassName());
        return FromStart.open(intent).getWindow().getDecorView();
    }

    @Test
    public void openChapterOpensItsCourse() throws Exception {
        View map = courseMap();
        List<String> shown = FromStart.texts(map, new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("第一单元 药物与药学专业知识")
                && shown.contains("第二单元 药物的体内过程（未解锁）") && shown.contains("第一章 药物与药物命名"));

        FromStart.tap(map, "第一章 药物与药物命名");
        Intent course = FromStart.next();
        assertEquals(VideoCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("101", course.getStringExtra("price_id"));
        assertEquals("10111", course.getStringExtra("chapter_id"));
    }

    @Test
    public void lockedChapterAndClassOpenNothing() throws Exception {
        View map = courseMap();
        FromStart.tap(map, "第二章 药物剂型");
        FromStart.settle();
        assertEquals("第二章 药物剂型 未解锁", ShadowToast.getTextOfLatestToast());

        FromStart.tap(map, "第二单元 药物的体内过程（未解锁）");
        FromStart.settle();
        FromStart.tap(map, "第三章 药物的吸收");
        FromStart.settle();
        assertEquals("第二单元 药物的体内过程 未解锁", ShadowToast.getTextOfLatestToast());
        assertNull(FromStart.started());
    }
}
