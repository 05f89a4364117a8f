package com.tellenix.func.topic;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.tellenix.ui.activity.TopicWrongSetActivity;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.List;

import server.StubServer;

import static com.tellenix.func.topic.AppSteps.choose;
import static com.tellenix.func.topic.AppSteps.open;
import static com.tellenix.func.topic.AppSteps.page;
import static com.tellenix.func.topic.AppSteps.root;
import static com.tellenix.func.topic.AppSteps.settle;
import static com.tellenix.func.topic.AppSteps.tap;
import static com.tellenix.func.topic.AppSteps.texts;
import static org.junit.Assert.assertTrue;

/**
 * The wrong set: two wrong answers in chapter practice show under 章节练习 未掌握; its row opens
 * them for redoing; one marked handled moves to 已消灭, deleting it there drops it, 清空 empties
 * the set.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongSetTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void wrongAnswersAreRedoneMarkedAndCleared() throws Exception {
        Activity topics = AppSteps.practice();
        Activity home = AppSteps.home;
        choose(page(topics), 4);
        ((ViewPager) topics.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        choose(page(topics), 4);
        settle();
        AppSteps.back(topics);

        tap(root(home), "错题");
        Activity wrongSet = open(TopicWrongSetActivity.class);
        List<String> shown = texts(root(wrongSet));
        assertTrue(shown.toString(), shown.contains("未掌握 2道题") && shown.contains("未掌握 100%"));

        tap(root(wrongSet), "未掌握 2道题");
        Activity redo = open(Topic3Activity.class);
        assertTrue(texts(page(redo)).contains("1/2"));
        tap(root(redo), "已消灭");
        AppSteps.back(redo);
        shown = texts(root(wrongSet));
        assertTrue(shown.toString(), shown.contains("已消灭 50%"));

        wrongSet.findViewById(R.id.progress_handled).performClick();
        settle();
        tap(root(wrongSet), "已消灭 1道题");
        redo = open(Topic3Activity.class);
        tap(root(redo), "删除");
        AppSteps.back(redo);
        shown = texts(root(wrongSet));
        assertTrue(shown.toString(), shown.contains("未掌握 100%"));

        Shadows.shadowOf(wrongSet).clickMenuItem(R.id.action_clear);
        AppSteps.confirm();
        shown = texts(root(wrongSet));
        assertTrue(shown.toString(), shown.contains("未掌握 0%"));
    }
}
