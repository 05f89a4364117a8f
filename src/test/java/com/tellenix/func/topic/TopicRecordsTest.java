package com.tellenix.func.topic;

import android.app.Activity;
import android.widget.ListView;

import com.tellenix.ui.activity.MyTopicRecordActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import server.StubServer;

import static com.tellenix.func.topic.AppSteps.root;
import static com.tellenix.func.topic.AppSteps.settle;
import static com.tellenix.func.topic.AppSteps.tap;
import static com.tellenix.func.topic.AppSteps.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My test records (no screen of the app opens it): the user's tests from the server stand-in,
 * and 筛选 keeps the chapter tests only.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicRecordsTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void recordsAreFilteredBySource() throws Exception {
        MyTopicRecordActivity.start(AppSteps.startLoggedIn("13800000001"));
        Activity records = AppSteps.open(MyTopicRecordActivity.class);
        settle(20);
        List<String> shown = texts(root(records));
        assertTrue(shown.toString(), shown.contains("每日竞赛 抗菌药物") && shown.contains("答对 7/10"));

        tap(root(records), "筛选");
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        settle(20);
        shown = texts(root(records));
        assertTrue(shown.toString(), shown.contains("药物效应动力学 章节测试") && shown.contains("抗菌药物 章节测试"));
        assertFalse(shown.toString(), shown.contains("每日竞赛 抗菌药物"));
    }
}
