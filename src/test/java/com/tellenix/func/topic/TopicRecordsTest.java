/*
 * Opens the record screen through its static start, passing the logged-in home screen. It first
 * checks a daily-contest entry and its score. It then picks the second entry of the 筛选 popup and
 * checks that only chapter-test entries remain.
 */
package com.tellenix.func.topic;

import android.app.Activity;
import android.widget.ListView;

import com.tellenix.ui.activity.MyTopicRecordActivity;
import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My test records (no screen of the app opens it): the user's tests from the server stand-in,
 * and 筛选 keeps the chapter tests only.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicRecordsTest extends FromStart {

    @Test
    public void recordsAreFilteredBySource() throws Exception {
        MyTopicRecordActivity.start(loginHome("13800000001"));
        Activity records = open(MyTopicRecordActivity.class);
        settle();
        List<String> shown = texts(records);
        assertTrue(shown.toString(), shown.contains("每日竞赛 抗菌药物") && shown.contains("答对 7/10"));

        tap(records, "筛选");
        // The popup's content view is cast to ListView. Per the assertions below, its second row
        // is the choice that keeps chapter tests only.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // performItemClick takes the row view, its position and an id, and both position and id
        // are 1 here.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        settle();
        shown = texts(records);
        assertTrue(shown.toString(), shown.contains("药物效应动力学 章节测试") && shown.contains("抗菌药物 章节测试"));
        assertFalse(shown.toString(), shown.contains("每日竞赛 抗菌药物"));
    }
}
