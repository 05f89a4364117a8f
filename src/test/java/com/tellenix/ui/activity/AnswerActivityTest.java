package com.tellenix.ui.activity;


import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.tellenix.ui.activity.AnswerBoardSteps.openBoard;
import static com.tellenix.ui.activity.AnswerBoardSteps.showTab;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The board opened from 我的 loads its counts and both lists: the selected questions, then all of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AnswerActivityTest extends FromStart {

    @Test
    public void boardShowsItsListsAndCounts() throws Exception {
        AnswerActivity board = openBoard();
        assertFalse(texts(board).contains("网络不可用，点击重试"));
        assertTrue(texts(board).contains("我的收藏夹\t0"));
        sees(board, "头孢菌素和青霉素会交叉过敏吗？");
        assertFalse("only the selected questions", texts(board).contains("首过效应会影响哪些给药途径？"));

        showTab(board, "全部问题");
        sees(board, "首过效应会影响哪些给药途径？");
        assertTrue(texts(board).contains("共4个问题"));
    }
}
