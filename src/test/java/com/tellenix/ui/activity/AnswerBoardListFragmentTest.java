package com.tellenix.ui.activity;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

import static com.tellenix.ui.activity.AnswerBoardSteps.chooseChapter;
import static com.tellenix.ui.activity.AnswerBoardSteps.openBoard;
import static com.tellenix.ui.activity.AnswerBoardSteps.showTab;
import static com.tellenix.ui.activity.AnswerBoardSteps.tap;
import static com.tellenix.ui.activity.AnswerBoardSteps.texts;
import static com.tellenix.ui.activity.AnswerBoardSteps.waitForText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The board's chapter filter lists only the chosen chapter's questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AnswerBoardListFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void chapterFilterListsOnlyThatChaptersQuestions() throws Exception {
        AnswerActivity board = openBoard();
        showTab(board, "全部问题");
        waitForText(board, "首过效应会影响哪些给药途径？");
        tap(board, "选择章节");
        chooseChapter();

        waitForText(board, "共2个问题");
        assertTrue(texts(board).contains("青霉素类药物的作用机制是什么？"));
        assertFalse(texts(board).contains("首过效应会影响哪些给药途径？"));
    }
}
