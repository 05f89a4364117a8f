package com.tellenix.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.tellenix.func.answerboard.AnswerBoardChapterSelectDialog;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.NetRequestManager;
import com.tellenix.net.api.ApiUrls;
import com.xinghengedu.escode.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The answer-board tests' steps, taken as a person would: from the launcher to the board, taps on
 * visible texts, the editor page's answer to 提交. Each test class starts the app once (a fresh JVM
 * per class), since the app's singletons outlive a test's Application.
 */
final class AnswerBoardSteps {
    static final String QUESTION = "请问第一章第二题为什么选B而不是C？";

    /** The home page that the board was opened from. */
    static Activity home;

    private AnswerBoardSteps() {
    }

    /** From the launcher: guide skipped, login as 13800000001 from the welcome page, 我的 → 答疑板. */
    static AnswerActivity openBoard() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity guide = open(next());
        guide.findViewById(R.id.iv_pass_guide).performClick();
        home = open(next());
        Activity welcome = open(next());
        welcome.findViewById(R.id.ll_login).performClick();
        Activity login = open(next());
        ((EditText) login.findViewById(R.id.et_login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        tap(home, "我的");
        AnswerActivity board = open(tapAndNext(home, "答疑板"));
        waitForText(board, "我的问题\t0");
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
        waitForText(root, "抗感染药物");
        tap(root, "抗感染药物");
        waitForText(root, "抗菌药物");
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

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static Intent next() throws Exception {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        T activity = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            idle();
        }
    }

    static void waitForText(Object screen, String text) throws Exception {
        try {
            waitFor(() -> texts(screen).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(screen));
        }
    }

    static Intent tapAndNext(Object screen, String text) throws Exception {
        tap(screen, text);
        return next();
    }

    /** Taps the visible text: its clickable view, or its row of a list. */
    static void tap(Object screen, String text) {
        List<TextView> found = new ArrayList<>();
        find(root(screen), text, found);
        for (TextView view : found) {
            if (!visible(view)) {
                continue;
            }
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View
                    && !(target.getParent() instanceof AdapterView)) {
                target = (View) target.getParent();
            }
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
            } else {
                target.performClick();
            }
            idle();
            return;
        }
        throw new AssertionError("no " + text + " in " + texts(screen));
    }

    /** The texts shown on an activity or in a view. */
    static List<String> texts(Object screen) {
        List<String> out = new ArrayList<>();
        collect(root(screen), out);
        return out;
    }

    private static View root(Object screen) {
        return screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
    }

    private static boolean visible(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static void find(View view, String text, List<TextView> out) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }

    private static void collect(View view, List<String> out) {
        if (!visible(view)) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
