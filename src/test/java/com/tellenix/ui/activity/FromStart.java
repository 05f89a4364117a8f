package com.tellenix.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tellenix.global.AppProductManager;
import com.tellenix.global.AppRuntimeRecorder;
import com.tellenix.global.UserInfoManager;
import com.tellenix.page.welcome.WelcomeActivity;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of a person using the app from its start, for the tests: launch from the launcher, skip
 * the guide, log in from the welcome page, follow the screens the app starts and tap what is shown.
 */
public final class FromStart {

    private FromStart() {
    }

    /** Launches the app, skips the guide and logs in from the welcome page; returns the home page. */
    public static Activity loginHome(String username) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        open(next(GuideActivity.class)).findViewById(R.id.iv_pass_guide).performClick();
        Activity home = open(next(MainActivity.class));
        open(next(WelcomeActivity.class)).findViewById(R.id.ll_login).performClick();
        Activity login = open(next());
        ((EditText) login.findViewById(R.id.et_login_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 200 && !login.isFinishing(); i++) {
            idle();
        }
        settle();
        shadowOf(app).clearNextStartedActivities();
        return home;
    }

    /**
     * Ends the test's app as a process ends: the next test's launch reads the launch record, the
     * user and the product anew, which the JVM would otherwise keep from this one. For @After.
     */
    public static void endProcess() throws ReflectiveOperationException {
        for (Class<?> owner : new Class<?>[]{AppRuntimeRecorder.class, UserInfoManager.class, AppProductManager.class}) {
            Field instance = owner.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Creates and shows the activity of the intent, as the system does, and lets it load. */
    public static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The next start of this activity, passing over the others the app starts before it. */
    private static Intent next(Class<? extends Activity> type) throws InterruptedException {
        Intent intent;
        while (!(intent = next()).getComponent().getClassName().equals(type.getName())) {
            System.out.println("passed over: " + intent.getComponent().getClassName());
        }
        return intent;
    }

    /** The next activity the app starts, waiting up to 30 s. */
    public static Intent next() throws InterruptedException {
        Intent intent = started();
        for (int i = 0; i < 300 && intent == null; i++) {
            idle();
            intent = started();
        }
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** The next activity started so far, or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main thread's work for about two seconds of app time, letting background work finish. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            idle();
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    /** Taps the shown text (its nearest clickable view). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("not shown: " + text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown TextView whose text is exactly this, or null. */
    public static TextView find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown texts under the view, in order. */
    public static List<String> texts(View root, List<String> out) {
        if (root.isShown() && root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root.isShown() && root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts(((ViewGroup) root).getChildAt(i), out);
            }
        }
        return out;
    }
}
