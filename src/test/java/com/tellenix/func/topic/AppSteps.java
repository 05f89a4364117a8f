package com.tellenix.func.topic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tellenix.page.welcome.WelcomeActivity;
import com.tellenix.ui.activity.GuideActivity;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.activity.PapersActivity;
import com.tellenix.ui.activity.TopicModeActivity;
import com.tellenix.ui.adapter.base.FragmentPagerBase;
import com.xinghengedu.escode.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a person does in the question-bank tests: start the app, skip the guide, log in from the
 * welcome page, tap what shows a text and open the screens the app starts.
 */
final class AppSteps {

    /** The home page that {@link #startLoggedIn} reached. */
    static Activity home;
    private static final Map<Activity, ActivityController<Activity>> controllers = new HashMap<>();

    private AppSteps() {
    }

    /** From the launcher to the home page, logged in as the given user; returns the home page. */
    static Activity startLoggedIn(String username) throws Exception {
        open((Intent) null);
        Activity guide = open(GuideActivity.class);
        guide.findViewById(R.id.iv_pass_guide).performClick();
        home = open(next(null));
        Activity welcome = open(WelcomeActivity.class);
        welcome.findViewById(R.id.ll_login).performClick();
        Activity login = open(Login2Activity.class);
        ((EditText) login.findViewById(R.id.et_login_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            settle(1);
        }
        assertTrue(login.isFinishing());
        settle();
        return home;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** The next activity the app starts, waiting for background work; checks its class when given. */
    static Intent next(Class<?> expected) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 150 && intent == null; i++) {
            settle(1);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen started", intent);
        if (expected != null) {
            assertEquals(expected.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    /** Opens the screen an intent names (the launcher's when null) and lets it settle. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        if (intent == null) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        }
        ActivityController<Activity> controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
        controllers.put(controller.get(), controller);
        settle();
        return (T) controller.get();
    }

    /** Presses back on a screen opened by {@link #open}; when that closes it, it is destroyed as on a device. */
    static void back(Activity activity) throws InterruptedException {
        settle();
        activity.onBackPressed();
        settle();
        if (activity.isFinishing()) {
            controllers.remove(activity).pause().stop().destroy();
            settle();
        }
    }

    static <T extends Activity> T open(Class<?> expected) throws Exception {
        return open(next(expected));
    }

    static void settle() throws InterruptedException {
        settle(12);
    }

    /** Runs the main thread's queue, giving background work (the server stand-in, the database) time. */
    static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
    }

    /** Taps the shown view whose text starts with this, or the nearest clickable view around it. */
    static void tap(View root, String text) throws InterruptedException {
        View view = find(root, text);
        assertNotNull("nothing shows " + text + " in " + texts(root), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** From the start, logged in as 13800000001, to the first question of 药物效应动力学 in chapter practice. */
    static Activity practice() throws Exception {
        Activity home = startLoggedIn("13800000001");
        tap(root(home), "章节练习");
        Activity papers = open(PapersActivity.class);
        tap(root(papers), "药理学基础");
        tap(root(papers), "药物效应动力学");
        open(TopicModeActivity.class);
        return open(Topic3Activity.class);
    }

    /** The page of the question the pager shows. */
    static View page(Activity topics) {
        ViewPager pager = topics.findViewById(R.id.viewpager);
        return ((FragmentPagerBase) pager.getAdapter()).getFragment(pager.getCurrentItem()).getView();
    }

    /** Taps the option at this index of the page's single-choice group. */
    static boolean choose(View view, int option) {
        if (view instanceof RadioGroup) {
            ((RadioGroup) view).getChildAt(option).performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (choose(((ViewGroup) view).getChildAt(i), option)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the positive button of the dialog shown last. */
    static void confirm() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
