/*
 * Posts a question, then searches the board for it, opens the hit and favourites it, and removes
 * it again from 我的收藏夹. The board activity stays open behind the search and detail screens. Its tab
 * label is read to check that the favourite count goes to 1 and then back to 0.
 */
package com.tellenix.ui.activity;

import android.widget.EditText;

import com.tellenix.func.answerboard.AnswerBoardDetailActivity;
import com.tellenix.func.answerboard.AnswerBoardSearchActivity;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.tellenix.ui.activity.AnswerBoardSteps.QUESTION;
import static com.tellenix.ui.activity.AnswerBoardSteps.home;
import static com.tellenix.ui.activity.AnswerBoardSteps.openBoard;
import static com.tellenix.ui.activity.AnswerBoardSteps.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Search refuses an empty keyword and finds a question by a keyword of its text; its detail adds it to 我的收藏夹, where it is removed again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AnswerBoardSearchActivityTest extends FromStart {

    @Test
    public void searchOpensTheQuestionAndFavouritesIt() throws Exception {
        openBoard();
        post(QUESTION);
        tap(home, "答疑板");
        AnswerActivity board = open(next());
        tap(board, "搜索");
        AnswerBoardSearchActivity search = open(next());
        search.findViewById(R.id.tv_search).performClick();
        // An empty keyword is refused with a toast.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        // Runs the queued main-thread work so that the next click on the same button is taken.
        idle();
        ((EditText) search.findViewById(R.id.et_keyword)).setText("为什么选B");
        // The keyword comes from the posted question's text and is absent from the other question,
        // which must not match.
        search.findViewById(R.id.tv_search).performClick();
        sees(search, QUESTION);
        assertFalse(texts(search).contains("头孢菌素和青霉素会交叉过敏吗？"));

        tap(search, QUESTION);
        AnswerBoardDetailActivity detail = open(next());
        assertTrue(texts(detail).contains(QUESTION));
        // The detail's own look-up of the favourites answers first, as it would before a person taps.
        Thread.sleep(500);
        // Runs the favourites look-up's answer on the main thread, so the tap below starts from a
        // known state.
        idle();
        tap(detail, "收藏");
        // The button's label flips once the favourite is saved, and the board's count follows.
        sees(detail, "取消收藏");
        sees(board, "我的收藏夹\t1");

        tap(board, "我的收藏夹\t1");
        AnswerUserActivity favourites = open(next());
        sees(favourites, QUESTION);
        // Closing the question here and confirming removes it from the favourites list and brings
        // the board's count to 0.
        favourites.findViewById(R.id.close_tab).performClick();
        confirm();
        sees(board, "我的收藏夹\t0");
        waitFor(() -> !texts(favourites).contains(QUESTION));
    }
}
