package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.oblelio.cvplayer.CVPlayer;
import com.oblelio.cvplayer.PlayerStateStore;
import com.tellenix.global.UserInfoManager;
import com.tellenix.page.welcome.WelcomeActivity;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a person does in the course tests: starts the app from its launcher, skips the guide,
 * logs in from the welcome page, opens the screens the app starts and taps what they read.
 */
public final class AppUser {
    /** The pages opened, the front one last, as the system's back stack holds them. */
    private static final List<ActivityController<?>> STACK = new ArrayList<>();

    private AppUser() {
    }

    /** Starts the app, skips the guide and logs in from the welcome page; returns the home page. */
    public static MainActivity startAndLogIn(String username) throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        STACK.clear();
        STACK.add(Robolectric.buildActivity(SplashActivity.class, launch).setup());
        Activity guide = open(GuideActivity.class);
        guide.findViewById(R.id.iv_pass_guide).performClick();
        MainActivity home = open(MainActivity.class);
        Activity welcome = open(WelcomeActivity.class);
        welcome.findViewById(R.id.ll_login).performClick();
        Activity login = open(Login2Activity.class);
        ((EditText) login.findViewById(R.id.et_login_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> UserInfoManager.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn() && login.isFinishing());
        reveal();
        settle(3);
        return home;
    }

    /**
     * As 13800000002 on Wi-Fi, opens tab 课程 and the course held, 药学专业知识（一）精讲班, and waits
     * until it plays its first video.
     */
    public static VideoCourseActivity openCourse() throws Exception {
        network(true);
        return openCourse(startAndLogIn("13800000002"));
    }

    public static VideoCourseActivity openCourse(MainActivity home) throws Exception {
        tap(home, "课程");
        settle(2);
        tap(home, "药学专业知识（一）精讲班");
        VideoCourseActivity course = open(VideoCourseActivity.class);
        waitFor(() -> playing("cc101001"));
        return course;
    }

    public static boolean playing(String videoId) {
        PlayerStateStore store = CVPlayer.getInstance(RuntimeEnvironment.getApplication()).getPlayerStateStore();
        return videoId.equals(store.getCurrentPlayerInfoId()) && store.isPlaying();
    }

    /** Opens the next activity the app started, which must be of the given type. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Class<T> type) throws Exception {
        Intent intent = null;
        for (int i = 0; i < 600 && intent == null; i++) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                settle(0);
                Thread.sleep(20);
            }
        }
        assertNotNull("no activity started", intent);
        Class<?> started = Class.forName(intent.getComponent().getClassName());
        assertTrue(started.getName(), type.isAssignableFrom(started));
        ActivityController<?> top = STACK.isEmpty() ? null : STACK.get(STACK.size() - 1);
        if (top != null && top.get().isFinishing()) {
            close(STACK.remove(STACK.size() - 1));
        } else if (top != null) {
            top.pause();
            settle(0);
            top.stop();
        }
        ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) started, intent).setup();
        STACK.add(controller);
        settle(2);
        return (T) controller.get();
    }

    /** Presses back on the top page; when it closes, the page below comes back to the front. */
    public static void back() throws Exception {
        STACK.get(STACK.size() - 1).get().onBackPressed();
        settle(1);
        reveal();
    }

    /** The system's steps of closing a page, each one a message of its own. */
    private static void close(ActivityController<?> page) throws InterruptedException {
        page.pause();
        settle(0);
        page.stop();
        settle(0);
        page.destroy();
    }

    /** Closes the finished pages on top and brings the page below them back to the front. */
    private static void reveal() throws Exception {
        boolean closed = false;
        while (!STACK.isEmpty() && STACK.get(STACK.size() - 1).get().isFinishing()) {
            close(STACK.remove(STACK.size() - 1));
            closed = true;
        }
        if (closed && !STACK.isEmpty()) {
            STACK.get(STACK.size() - 1).restart().resume();
        }
        settle(2);
    }

    /** Lets the main thread run for about the given seconds, giving background work real time too. */
    public static void settle(int seconds) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(40);
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The shown view whose text is the given one, or null. */
    public static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text the person reads: the nearest clickable view holding it. */
    public static void tap(View root, String text) throws InterruptedException {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        settle(1);
    }

    public static void tap(Activity activity, String text) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Puts the device on Wi-Fi (true) or on mobile data only (false). */
    public static void network(boolean wifi) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo active = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                wifi ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setNetworkInfo(active.getType(), active);
        shadowOf(connectivity).setNetworkInfo(off.getType(), off);
        shadowOf(connectivity).setActiveNetworkInfo(active);
    }

    /** Each text is on the screen, alone or within a longer text. */
    public static void assertShown(Activity activity, String... texts) {
        for (String text : texts) {
            assertTrue(text, shows(activity.getWindow().getDecorView(), text));
        }
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
