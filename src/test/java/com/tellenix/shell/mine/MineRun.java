package com.tellenix.shell.mine;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.tellenix.global.UserInfoManager;
import com.tellenix.net.UserLoginTask;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.activity.SplashActivity;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.apache.commons.codec.digest.DigestUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.tellenix.xingtiku.FromStart.idle;
import static com.tellenix.xingtiku.FromStart.login;
import static com.tellenix.xingtiku.FromStart.next;
import static com.tellenix.xingtiku.FromStart.open;
import static com.tellenix.xingtiku.FromStart.settle;
import static com.tellenix.xingtiku.FromStart.tap;
import static com.tellenix.xingtiku.FromStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a person does in the account and Mine tests, besides the shared steps of
 * {@link com.tellenix.xingtiku.FromStart}: starts the app (the splash installs the bundled bank,
 * then the home page), logs in from the Mine header, opens the settings and taps rows by their id.
 */
public final class MineRun {

    private MineRun() {
    }

    /** The splash of a first launch, then the home page it leads to. */
    public static MainActivity startApp() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // the splash starts its next screen once the bank is installed
        next();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    /** The app's start, logged in from the Mine tab's header; the home page on the Mine tab. */
    public static MainActivity startLoggedIn(String username, String password) throws Exception {
        MainActivity home = startApp();
        tap(home, "我的");
        TextView account = home.findViewById(R.id.tvAccount);
        waitFor(() -> account.length() > 0);
        assertEquals("登录/注册", ((TextView) home.findViewById(R.id.tvAccount)).getText().toString());
        home.findViewById(R.id.rlHeader).performClick();
        login(open(Login2Activity.class), username, password);
        return home;
    }

    /** What the server answers to a login from this device: true logged in. */
    public static boolean logsIn(String username, String password) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Boolean[] result = {null};
        new UserLoginTask(context, new UserLoginTask.Credentials(username, DigestUtils.md5Hex(password),
                UserInfoManager.getInstance(context).getUniqueDeviceId()), new UserLoginTask.LoginCallback() {
            @Override
            public void onLoginStart() {
            }

            @Override
            public void onLoginFailed(@NonNull UserLoginTask.LoginResult loginResult) {
                result[0] = false;
            }

            @Override
            public void onLoginSuccess() {
                result[0] = true;
            }
        }).startWork();
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /** Taps the Mine tab toolbar's settings item. */
    public static void openSettings(Activity home) {
        Toolbar toolbar = home.findViewById(R.id.toolbar_mime);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
    }

    /** Taps the view with this id, once the main thread has run what it queued (clicks are debounced until then). */
    public static void click(Activity activity, int id) {
        idle();
        activity.findViewById(id).performClick();
    }
}
