/*
 * Answers chapter-practice questions wrongly, then walks the wrong-set screen: its 未掌握 and 已消灭
 * rows and percentages, the redo screen a row opens, and the clear action in the options menu.
 * After each child screen is left with back(), its effect is read from the wrong set's texts. A
 * second test answers one item of a grouped question and expects nothing to be counted.
 */
package com.tellenix.func.topic;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.tellenix.ui.activity.TopicWrongSetActivity;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import static com.tellenix.func.topic.AppSteps.choose;
import static com.tellenix.func.topic.AppSteps.page;
import static com.tellenix.func.topic.AppSteps.practice;
import static com.tellenix.func.topic.AppSteps.questions;
import static org.junit.Assert.assertTrue;

/**
 * The wrong set: two wrong answers in chapter practice show under 章节练习 未掌握; its row opens
 * them for redoing; one marked handled moves to 已消灭, deleting it there drops it, 清空 empties
 * the set.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongSetTest extends FromStart {

    @Test
    public void wrongAnswersAreRedoneMarkedAndCleared() throws Exception {
        Activity home = loginHome("13800000001");
        Activity topics = practice(home);
        // Option index 4 is chosen on the first and second pages, and those two answers are what
        // give 未掌握 2道题 below.
        choose(page(topics), 4);
        ((ViewPager) topics.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        choose(page(topics), 4);
        settle();
        back();

        tap(home, "错题");
        Activity wrongSet = open(TopicWrongSetActivity.class);
        List<String> shown = texts(wrongSet);
        assertTrue(shown.toString(), shown.contains("未掌握 2道题") && shown.contains("未掌握 100%"));

        tap(wrongSet, "未掌握 2道题");
        Activity redo = questions();
        // 1/2 shows the redo screen starts on the first of the two wrong questions.
        assertTrue(texts(page(redo)).contains("1/2"));
        tap(redo, "已消灭");
        back();
        shown = texts(wrongSet);
        // One of the two questions is now marked handled, which is 1 of 2, shown as 50%.
        assertTrue(shown.toString(), shown.contains("已消灭 50%"));

        // Switches the screen to the handled list so that its 已消灭 row can be tapped.
        wrongSet.findViewById(R.id.progress_handled).performClick();
        settle();
        tap(wrongSet, "已消灭 1道题");
        redo = questions();
        tap(redo, "删除");
        back();
        shown = texts(wrongSet);
        // Once the only handled question is deleted, the remaining wrong one is the whole set,
        // 100%.
        assertTrue(shown.toString(), shown.contains("未掌握 100%"));

        Shadows.shadowOf(wrongSet).clickMenuItem(R.id.action_clear);
        confirm();
        shown = texts(wrongSet);
        assertTrue(shown.toString(), shown.contains("未掌握 0%"));
    }

    /** Question 4's two items are judged together, once both are answered. */
    @Test
    public void aGroupCountsOnceEveryItemIsAnswered() throws Exception {
        Activity home = loginHome("13800000002");
        Activity topics = practice(home);
        ViewPager pager = topics.findViewById(R.id.viewpager);
        // Page index 3 is question 4. Only one choice is made on it, so the group is never judged
        // and the share stays 0%.
        pager.setCurrentItem(3);
        settle();
        choose(page(topics), 4);
        settle();
        back();
        tap(home, "错题");
        Activity wrongSet = open(TopicWrongSetActivity.class);
        assertTrue(texts(wrongSet).toString(), texts(wrongSet).contains("未掌握 0%"));
    }
}
