package com.tellenix.func.topic;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.tellenix.ui.activity.PapersActivity;
import com.tellenix.ui.activity.TopicModeActivity;
import com.tellenix.ui.dialog.ScoreDialogFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import server.StubServer;

import static com.tellenix.func.topic.AppSteps.choose;
import static com.tellenix.func.topic.AppSteps.open;
import static com.tellenix.func.topic.AppSteps.page;
import static com.tellenix.func.topic.AppSteps.root;
import static com.tellenix.func.topic.AppSteps.tap;
import static com.tellenix.func.topic.AppSteps.texts;
import static org.junit.Assert.assertTrue;

/**
 * A test paper from the question-bank tab: its row opens it in Exam mode with the timer running;
 * handing it in with questions left (confirmed) shows the score.
 */
@RunWith(RobolectricTestRunner.class)
public class TestPaperTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void paperIsHandedInForAScore() throws Exception {
        Activity home = AppSteps.startLoggedIn("13800000001");
        tap(root(home), "模拟考试");
        Activity papers = open(PapersActivity.class);
        tap(root(papers), "执业药师模拟考试");
        tap(root(papers), "模拟试卷一（心血管系统）");
        open(TopicModeActivity.class);
        Activity topics = open(Topic3Activity.class);
        // the exam timer in the toolbar
        assertTrue(texts(root(topics)).toString(), texts(root(topics)).toString().matches(".*\\b\\d\\d:\\d\\d\\b.*"));

        choose(page(topics), 0);
        tap(root(topics), "交卷");
        AppSteps.confirm();
        assertTrue(((FragmentActivity) topics).getSupportFragmentManager()
                .findFragmentByTag(ScoreDialogFragment.TAG) instanceof ScoreDialogFragment);
    }
}
