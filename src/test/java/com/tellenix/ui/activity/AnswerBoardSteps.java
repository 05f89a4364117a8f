package com.tellenix.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.tellenix.func.answerboard.AnswerBoardChapterSelectDialog;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.NetRequestManager;
import com.tellenix.net.api.ApiUrls;
import com.xinghengedu.escode.R;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static com.tellenix.xingtiku.FromStart.idle;
import static com.tellenix.xingtiku.FromStart.loginHome;
import static com.tellenix.xingtiku.FromStart.next;
import static com.tellenix.xingtiku.FromStart.open;
import static com.tellenix.xingtiku.FromStart.sees;
import static com.tellenix.xingtiku.FromStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The answer-board tests' own steps, taken with the shared ones of
 * {@link com.tellenix.xingtiku.FromStart}: from the launcher to the board, a question posted, the
 * editor page's answer to 提交, the chapter dialog and the board's tabs.
 */
final class AnswerBoardSteps {
    static final String QUESTION = "请问第一章第二题为什么选B而不是C？";

    /** The home page that the board was opened from. */
    static Activity home;

    private AnswerBoardSteps() {
    }

    /** From the launcher: guide skipped, login as 13800000001 from the welcome page, 我的 → 答疑板. */
    static AnswerActivity openBoard() throws Exception {
        home = loginHome("13800000001");
        tap(home, "我的");
        tap(home, "答疑板");
        AnswerActivity board = open(next());
        sees(board, "我的问题\t0");
        return board;
    }

    /** A question in 抗感染药物 > 抗菌药物, posted as the ask page posts it. */
    static void post(String text) {
        assertEquals("200", NetRequestManager.postAnswerBoard(ApiUrls.getProductType4(),
                UserInfoManager.getInstance().getUsername2(), null, "<p>" + text + "</p>", text, "902", "102")
                .toBlocking().single().getCode());
    }

    /** 提交, and the editor page answers submitContent() with the text through its "Android" bridge. */
    static void submit(AskQuestionActivity ask, String text) throws Exception {
        idle();
        ask.findViewById(R.id.tv_submit).performClick();
        Object bridge = shadowOf((WebView) ask.findViewById(R.id.webView)).getJavascriptInterface("Android");
        Method onReceiveContent = bridge.getClass().getMethod("onReceiveContent", String.class, String.class);
        onReceiveContent.setAccessible(true);
        onReceiveContent.invoke(bridge, text, "[\"" + text + "\"]");
        idle();
    }

    /** Chooses 抗感染药物 > 抗菌药物 in the chapter dialog just opened. */
    static void chooseChapter() throws Exception {
        View root = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AnswerBoardChapterSelectDialog && dialog.isShowing()) {
                root = dialog.getWindow().getDecorView();
            }
        }
        assertNotNull(root);
        tap(root, "抗感染药物");
        tap(root, "抗菌药物");
    }

    /** Swipes the board's pager to the tab. */
    static void showTab(AnswerActivity board, String tab) {
        ViewPager pager = board.findViewById(R.id.vp_answer);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (tab.equals(pager.getAdapter().getPageTitle(i).toString())) {
                pager.setCurrentItem(i, false);
            }
        }
        idle();
    }
}
