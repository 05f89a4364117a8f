package com.tellenix.func.topic;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.tellenix.ui.activity.PapersActivity;
import com.tellenix.ui.activity.TopicModeActivity;
import com.tellenix.ui.dialog.ScoreDialogFragment;
import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.tellenix.func.topic.AppSteps.choose;
import static com.tellenix.func.topic.AppSteps.page;
import static com.tellenix.func.topic.AppSteps.questions;
import static org.junit.Assert.assertTrue;

/**
 * A test paper from the question-bank tab: its row opens it in Exam mode with the timer running;
 * handing it in with questions left (confirmed) shows the score.
 */
@RunWith(RobolectricTestRunner.class)
public class TestPaperTest extends FromStart {

    @Test
    public void paperIsHandedInForAScore() throws Exception {
        Activity home = loginHome("13800000001");
        tap(home, "模拟考试");
        Activity papers = open(PapersActivity.class);
        tap(papers, "执业药师模拟考试");
        tap(papers, "模拟试卷一（心血管系统）");
        open(TopicModeActivity.class);
        Activity topics = questions();
        // the exam timer in the toolbar
        assertTrue(texts(topics).toString(), texts(topics).toString().matches(".*\\b\\d\\d:\\d\\d\\b.*"));

        choose(page(topics), 0);
        tap(topics, "交卷");
        confirm();
        assertTrue(((FragmentActivity) topics).getSupportFragmentManager()
                .findFragmentByTag(ScoreDialogFragment.TAG) instanceof ScoreDialogFragment);
    }
}
