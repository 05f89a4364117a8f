package com.tellenix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tellenix.page.welcome.WelcomeActivity;
import com.tellenix.ui.activity.GuideActivity;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.activity.SplashActivity;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the tests that go through the app as a person does: starting it, logging in from the
 * welcome page, following the screens it opens, reading and tapping what they show.
 */
public final class AppSteps {

    private AppSteps() {
    }

    /** Runs the main thread's queue, giving background work time. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(30);
        }
    }

    /** The next activity the app starts, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || System.currentTimeMillis() < deadline) {
            if (intent != null && intent.getComponent().getClassName().equals(type.getName())) {
                T activity = Robolectric.buildActivity(type, intent).setup().get();
                settle();
                return activity;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("not started: " + type.getName());
    }

    /** Splash, the guide's skip, the welcome page's login as username; returns the home page. */
    public static Activity loggedInHome(String username) throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(GuideActivity.class).findViewById(R.id.iv_pass_guide).performClick();
        Activity home = next(MainActivity.class);
        next(WelcomeActivity.class).findViewById(R.id.ll_login).performClick();
        Login2Activity login = next(Login2Activity.class);
        ((EditText) login.findViewById(R.id.et_login_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 20 && !login.isFinishing(); i++) {
            settle();
        }
        assertTrue(login.isFinishing());
        settle();
        return home;
    }

    public static void texts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        texts(root, out);
        return out;
    }

    /** The shown view whose text contains text, or null. */
    public static TextView find(View view, String text) {
        return find(view, text, false);
    }

    /** The shown view whose text is text (or contains it), or null. */
    public static TextView find(View view, String text, boolean exact) {
        if (!view.isShown()) {
            return null;
        }
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing text (else containing it), or the nearest clickable view around it. */
    public static void tap(View root, String text) throws InterruptedException {
        View view = find(root, text, true);
        if (view == null) {
            view = find(root, text);
        }
        assertNotNull(text + " not in " + texts(root), view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    public static View dialogView(FragmentActivity activity, Class<? extends DialogFragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                return dialog.getWindow().getDecorView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
