package com.tellenix.xingtiku;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tellenix.ui.activity.SplashActivity;
import com.xinghengedu.escode.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A person using the app from its start, for the tests of the jobs: launches it (guide skipped,
 * login from the welcome page), taps what is shown and follows the screens the app starts.
 */
public final class Person {
    /** The screen in front. */
    public Activity screen;

    /** From the launcher to the home page; logged in as username from the welcome page unless null. */
    public static Person start(String username) throws Exception {
        Person person = new Person();
        person.screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        person.next();
        person.screen.findViewById(R.id.iv_pass_guide).performClick();
        Activity home = person.next();
        person.next();
        if (username != null) {
            person.tap("登录");
            person.next();
            person.login(username);
        }
        person.screen = home;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return person;
    }

    /** On the login page: logs in with the test password and waits for the page to close. */
    public void login(String username) throws Exception {
        Activity login = screen;
        ((EditText) login.findViewById(R.id.et_login_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    /** Runs the main thread until the condition holds (30 s at most) and asserts it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        boolean holds;
        while (!(holds = condition.getAsBoolean()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(holds);
    }

    /** The next screen the app starts, created and in front. */
    public Activity next() throws Exception {
        Intent intent = nextIntent();
        assertNotNull("no screen started", intent);
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The next intent the app starts (waiting for it), or null. */
    public static Intent nextIntent() throws InterruptedException {
        Intent[] intent = new Intent[1];
        try {
            waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            return null;
        }
        return intent[0];
    }

    /** Taps the shown view with that text on the screen in front or its dialog (the clickable view holding it). */
    public void tap(String text) throws InterruptedException {
        View view = sees(text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the screen in front or the dialog it shows has the text. */
    public TextView sees(String text) throws InterruptedException {
        TextView[] found = new TextView[1];
        waitFor(() -> (found[0] = find(text)) != null);
        return found[0];
    }

    /** Waits until the screen in front shows a snackbar with the text. */
    public void seesSnackbar(String text) throws InterruptedException {
        waitFor(() -> {
            TextView snackbar = screen.findViewById(R.id.snackbar_text);
            return snackbar != null && text.equals(snackbar.getText().toString());
        });
    }

    private TextView find(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        return found != null ? found : find(screen.getWindow().getDecorView(), text);
    }


    private static TextView find(View view, String text) {
        List<TextView> found = new ArrayList<>();
        shown(view, found);
        for (TextView textView : found) {
            if (textView.getText().toString().trim().equals(text)) {
                return textView;
            }
        }
        return null;
    }

    private static void shown(View view, List<TextView> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
