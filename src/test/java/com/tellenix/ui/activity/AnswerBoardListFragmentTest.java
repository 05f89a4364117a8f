/*
 * Opens the board's full list and narrows it with the chapter filter, then checks the count and
 * which questions remain.
 */
package com.tellenix.ui.activity;


import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.tellenix.ui.activity.AnswerBoardSteps.chooseChapter;
import static com.tellenix.ui.activity.AnswerBoardSteps.openBoard;
import static com.tellenix.ui.activity.AnswerBoardSteps.showTab;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The board's chapter filter lists only the chosen chapter's questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AnswerBoardListFragmentTest extends FromStart {

    @Test
    public void chapterFilterListsOnlyThatChaptersQuestions() throws Exception {
        AnswerActivity board = openBoard();
        showTab(board, "全部问题");
        // Seeing a question first makes sure the full list has loaded before the filter is
        // applied.
        sees(board, "首过效应会影响哪些给药途径？");
        tap(board, "选择章节");
        chooseChapter();

        // Two questions remain: one from the chosen chapter stays, and one outside it is gone.
        sees(board, "共2个问题");
        assertTrue(texts(board).contains("青霉素类药物的作用机制是什么？"));
        assertFalse(texts(board).contains("首过效应会影响哪些给药途径？"));
    }
}
