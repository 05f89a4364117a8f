/*
 * Opens the answer board from a logged-in home page in two ways and checks that its counts and
 * question lists load without the network error text. The first test compares the default tab with
 * 全部问题. The second deletes the bank's chapter file before opening the board, through the 我的 tab.
 */
package com.tellenix.ui.activity;


import android.app.Activity;

import com.tellenix.global.GlobalApplication;
import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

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
        // The retry text shows when loading fails, so its absence is checked before any content.
        assertFalse(texts(board).contains("网络不可用，点击重试"));
        assertTrue(texts(board).contains("我的收藏夹\t0"));
        sees(board, "头孢菌素和青霉素会交叉过敏吗？");
        // This question appears only in the full list, so not seeing it shows that the default tab
        // lists the selected questions.
        assertFalse("only the selected questions", texts(board).contains("首过效应会影响哪些给药途径？"));

        showTab(board, "全部问题");
        sees(board, "首过效应会影响哪些给药途径？");
        // The full list totals four questions.
        assertTrue(texts(board).contains("共4个问题"));
    }

    /** Without the bank's chapter file the board still loads its counts and questions. */
    @Test
    public void boardLoadsWithoutTheChapterFile() throws Exception {
        Activity home = loginHome("13800000001");
        // The delete has to succeed, so the file must exist after login; the board is opened only
        // afterwards.
        assertTrue(new File(GlobalApplication.getAppProduct().getFolderInSd() + "Resource", "chapterinfo.xml").delete());
        tap(home, "我的");
        tap(home, "答疑板");
        AnswerActivity board = open(next());
        sees(board, "我的问题\t0");
        sees(board, "头孢菌素和青霉素会交叉过敏吗？");
        assertFalse(texts(board).contains("网络不可用，点击重试"));
    }
}
