/*
 * Posts a question, opens it from 我的问题 and replies from its detail, then deletes it from the same
 * list and checks the board's count and list. The reply screen is opened from the intent the
 * detail started. Its result is handed back with shadowOf, which makes the detail show the new
 * answer.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.tellenix.func.answerboard.AnswerBoardDetailActivity;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.tellenix.ui.activity.AnswerBoardSteps.QUESTION;
import static com.tellenix.ui.activity.AnswerBoardSteps.home;
import static com.tellenix.ui.activity.AnswerBoardSteps.openBoard;
import static com.tellenix.ui.activity.AnswerBoardSteps.post;
import static com.tellenix.ui.activity.AnswerBoardSteps.showTab;
import static com.tellenix.ui.activity.AnswerBoardSteps.submit;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * An answer posted from my question's detail is shown under it; deleting the question from 我的问题 takes it off the board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AnswerBoardDetailActivityTest extends FromStart {

    @Test
    public void answerIsShownUnderMyQuestionWhichICanDelete() throws Exception {
        openBoard();
        post(QUESTION);
        tap(home, "答疑板");
        AnswerActivity board = open(next());
        // The tab label carries the count, so 1 here confirms that the posted question arrived.
        tap(board, "我的问题\t1");
        AnswerUserActivity mine = open(next());
        tap(mine, QUESTION);
        AnswerBoardDetailActivity detail = open(next());
        tap(detail, "追问");
        // The intent is kept so that the same one can be answered as the result below.
        Intent replyIntent = next();
        AskQuestionActivity reply = open(replyIntent);
        submit(reply, "因为选项C与题干矛盾");
        // The reply screen finishes once its submit is done, and only then is RESULT_OK delivered
        // to the detail.
        waitFor(reply::isFinishing);
        shadowOf(detail).receiveResult(replyIntent, Activity.RESULT_OK, null);
        sees(detail, "13800000001：因为选项C与题干矛盾");

        // Closing the question in 我的问题 and confirming the dialog brings the board's count back to
        // 0.
        mine.findViewById(R.id.close_tab).performClick();
        confirm();
        sees(board, "我的问题\t0");
        waitFor(() -> !texts(mine).contains(QUESTION));
        // The full list is back to four questions, without the deleted one.
        showTab(board, "全部问题");
        sees(board, "共4个问题");
        assertFalse(texts(board).contains(QUESTION));
    }
}
