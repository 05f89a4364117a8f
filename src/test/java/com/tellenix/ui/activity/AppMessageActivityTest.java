package com.tellenix.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellenix.page.welcome.WelcomeActivity;
import com.tellenix.ui.dialog.MessageAlertDialog;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logged in, the home page pops up the newest unread message; 我的 → message icon lists the messages, and a
 * row with a link opens it in the browser and shows as read.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMessageActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Predicate<View> text(String text) {
        return v -> v instanceof TextView && text.equals(((TextView) v).getText().toString());
    }

    private static View clickable(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static <T extends AppCompatActivity> T open(Class<T> type) throws InterruptedException {
        Intent intent;
        do {
            runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void messagesPopUpAndARowOpensItsLink() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        open(GuideActivity.class).findViewById(R.id.iv_pass_guide).performClick();
        AppCompatActivity home = open(MainActivity.class);
        open(WelcomeActivity.class).findViewById(R.id.ll_login).performClick();
        AppCompatActivity login = open(Login2Activity.class);
        ((EditText) login.findViewById(R.id.et_login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        runUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MessageAlertDialog));
        Dialog popup = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MessageAlertDialog).findFirst().get();
        assertTrue(find(popup.getWindow().getDecorView(), text("新版题库已上线，欢迎更新。")) != null);
        popup.dismiss();

        clickable(find(home.getWindow().getDecorView(), text("我的"))).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = home.findViewById(R.id.toolbar_mime);
        find(toolbar, v -> v instanceof ImageButton).performClick();
        AppMessageActivity messages = open(AppMessageActivity.class);
        runUntil(() -> find(messages.getWindow().getDecorView(), text("考试大纲解读")) != null);
        assertTrue(find(messages.getWindow().getDecorView(), text("新版题库已上线，欢迎更新。")) != null);

        View row = clickable(find(messages.getWindow().getDecorView(), text("考试大纲解读")));
        row.performClick();
        Intent browser = open(EsBrowserActivity.class).getIntent();
        assertEquals("http://www.quizapp.example/qinfomation/XIYAO/content/1.do", browser.getStringExtra("url"));
        ImageView mark = row.findViewById(R.id.iv_mark);
        assertEquals(R.drawable.ic_message_state_url_readed, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }
}
