package com.tellenix.func.topic;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.tellenix.ui.activity.PapersActivity;
import com.tellenix.ui.activity.TopicModeActivity;
import com.tellenix.ui.dialog.ScoreDialogFragment;
import com.tellenix.ui.widget.TopicTimer;
import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.tellenix.func.topic.AppSteps.choose;
import static com.tellenix.func.topic.AppSteps.page;
import static com.tellenix.func.topic.AppSteps.questions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A test paper from the question-bank tab: its row opens it in Exam mode with the timer running;
 * handing it in with questions left (confirmed) shows the score.
 */
@RunWith(RobolectricTestRunner.class)
public class TestPaperTest extends FromStart {

    private static Activity paper() throws Exception {
        Activity home = loginHome("13800000001");
        tap(home, "模拟考试");
        Activity papers = open(PapersActivity.class);
        tap(papers, "执业药师模拟考试");
        tap(papers, "模拟试卷一（心血管系统）");
        open(TopicModeActivity.class);
        return questions();
    }

    @Test
    public void paperIsHandedInForAScore() throws Exception {
        Activity topics = paper();
        // the exam timer in the toolbar
        assertTrue(texts(topics).toString(), texts(topics).toString().matches(".*\\b\\d\\d:\\d\\d\\b.*"));

        choose(page(topics), 0);
        tap(topics, "交卷");
        confirm();
        assertTrue(((FragmentActivity) topics).getSupportFragmentManager()
                .findFragmentByTag(ScoreDialogFragment.TAG) instanceof ScoreDialogFragment);
    }

    /** 背题 stops the exam clock; the window losing its focus meanwhile adds no time to it. */
    @Test
    public void readModeKeepsTheExamTime() throws Exception {
        Activity topics = paper();
        tap(topics, "背题");
        confirm();
        TopicTimer timer = find(root(topics), TopicTimer.class);
        long kept = timer.getRecordingTime();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        root(topics).dispatchWindowFocusChanged(false);
        assertEquals(kept, timer.getRecordingTime());
    }
}
