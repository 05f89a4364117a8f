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

import com.tellenix.global.UserInfoManager;
import com.tellenix.page.welcome.WelcomeActivity;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a person does in the course tests: starts the app from its launcher, skips the guide,
 * logs in from the welcome page, opens the screens the app starts and taps what they read.
 */
final class AppUser {
    private AppUser() {
    }

    /** Starts the app, skips the guide and logs in from the welcome page; returns the home page. */
    static MainActivity startAndLogIn(String username) throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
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
        settle(3);
        return home;
    }

    /** Opens the next activity the app started, which must be of the given type. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> type) throws Exception {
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
        T activity = (T) Robolectric.buildActivity((Class<Activity>) started, intent).setup().get();
        settle(2);
        return activity;
    }

    /** Lets the main thread run for about the given seconds, giving background work real time too. */
    static void settle(int seconds) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(40);
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The shown view whose text is the given one, or null. */
    static TextView find(View view, String text) {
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
    static void tap(View root, String text) throws InterruptedException {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        settle(1);
    }

    static void tap(Activity activity, String text) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Puts the device on Wi-Fi (true) or on mobile data only (false). */
    static void network(boolean wifi) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo active = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                wifi ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setNetworkInfo(active.getType(), active);
        shadowOf(connectivity).setNetworkInfo(off.getType(), off);
        shadowOf(connectivity).setActiveNetworkInfo(active);
    }

    static void assertShown(Activity activity, String... texts) {
        for (String text : texts) {
            assertNotNull(text, find(activity.getWindow().getDecorView(), text));
        }
    }

    static void assertOn(Class<?> type, Activity activity) {
        assertEquals(type, activity.getClass());
    }
}
