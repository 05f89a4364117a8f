package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.tellenix.func.answerboard.AnswerBoardDetailActivity;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

import static com.tellenix.ui.activity.AnswerBoardSteps.QUESTION;
import static com.tellenix.ui.activity.AnswerBoardSteps.confirm;
import static com.tellenix.ui.activity.AnswerBoardSteps.home;
import static com.tellenix.ui.activity.AnswerBoardSteps.open;
import static com.tellenix.ui.activity.AnswerBoardSteps.openBoard;
import static com.tellenix.ui.activity.AnswerBoardSteps.post;
import static com.tellenix.ui.activity.AnswerBoardSteps.showTab;
import static com.tellenix.ui.activity.AnswerBoardSteps.submit;
import static com.tellenix.ui.activity.AnswerBoardSteps.tapAndNext;
import static com.tellenix.ui.activity.AnswerBoardSteps.texts;
import static com.tellenix.ui.activity.AnswerBoardSteps.waitFor;
import static com.tellenix.ui.activity.AnswerBoardSteps.waitForText;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * An answer posted from my question's detail is shown under it; deleting the question from 我的问题 takes it off the board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AnswerBoardDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void answerIsShownUnderMyQuestionWhichICanDelete() throws Exception {
        openBoard();
        post(QUESTION);
        AnswerActivity board = open(tapAndNext(home, "答疑板"));
        AnswerUserActivity mine = open(tapAndNext(board, "我的问题\t1"));
        waitForText(mine, QUESTION);
        AnswerBoardDetailActivity detail = open(tapAndNext(mine, QUESTION));
        Intent replyIntent = tapAndNext(detail, "追问");
        AskQuestionActivity reply = open(replyIntent);
        submit(reply, "因为选项C与题干矛盾");
        waitFor(reply::isFinishing);
        shadowOf(detail).receiveResult(replyIntent, Activity.RESULT_OK, null);
        waitForText(detail, "13800000001：因为选项C与题干矛盾");

        mine.findViewById(R.id.close_tab).performClick();
        confirm();
        waitForText(board, "我的问题\t0");
        waitFor(() -> !texts(mine).contains(QUESTION));
        showTab(board, "全部问题");
        waitForText(board, "共4个问题");
        assertFalse(texts(board).contains(QUESTION));
    }
}
