package com.tellenix.xingtiku;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.tellenix.global.AppProductManager;
import com.tellenix.global.AppRuntimeRecorder;
import com.tellenix.global.UserInfoManager;
import com.tellenix.page.welcome.WelcomeActivity;
import com.tellenix.ui.activity.GuideActivity;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of a person using the app from its start, for the tests: launch from the launcher, skip
 * the guide, log in from the welcome page, open the screens the app starts (the screen behind is
 * paused and stopped, a closed one destroyed, as the system does), read and tap what is shown.
 * A test class that needs the server stand-in extends this class: the server runs around the
 * class, and each test's app process ends after it.
 */
public abstract class FromStart {
    /** The screens opened, the front one last, as the system's back stack holds them. */
    private static final List<ActivityController<?>> STACK = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Opens the launcher's screen, as the launcher does, with an empty back stack. */
    public static Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        STACK.clear();
        return open(launch);
    }

    /** From the launcher, skipping the guide, to the home page (the welcome page is started next). */
    public static MainActivity home() throws Exception {
        launch();
        open(GuideActivity.class).findViewById(R.id.iv_pass_guide).performClick();
        return open(MainActivity.class);
    }

    /** Launches the app, skips the guide and logs in from the welcome page; returns the home page. */
    public static MainActivity loginHome(String username) throws Exception {
        MainActivity home = home();
        open(WelcomeActivity.class).findViewById(R.id.ll_login).performClick();
        login(open(Login2Activity.class), username, "123456");
        return home;
    }

    /** On the login page: logs in and waits until the page has closed and the one below is in front. */
    public static void login(Activity login, String username, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_login_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> UserInfoManager.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn() && login.isFinishing());
        reveal();
    }

    /**
     * Ends the test's app as a process ends: the next test's launch reads the launch record, the
     * user and the product anew, which the JVM would otherwise keep from this one.
     */
    @After
    public void endProcess() throws ReflectiveOperationException {
        STACK.clear();
        for (Class<?> owner : new Class<?>[]{AppRuntimeRecorder.class, UserInfoManager.class, AppProductManager.class}) {
            TestMainApplication.clearStatic(owner, "instance");
        }
    }

    /** The next activity started so far, or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity the app starts, waiting for it. */
    public static Intent next() throws InterruptedException {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = started()) != null);
        return intent[0];
    }

    /** Opens the next activity the app starts, which must be of the given type. */
    public static <T extends Activity> T open(Class<T> type) throws Exception {
        Intent intent = next();
        assertTrue(intent.getComponent().getClassName(), type.isAssignableFrom(Class.forName(intent.getComponent().getClassName())));
        return open(intent);
    }

    /**
     * Creates and shows the activity of the intent as the system does: the screen in front is
     * closed if it has finished, else paused and stopped; then lets the new one load.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        ActivityController<?> top = STACK.isEmpty() ? null : STACK.get(STACK.size() - 1);
        if (top != null && top.get().isFinishing()) {
            close(STACK.remove(STACK.size() - 1));
        } else if (top != null) {
            top.pause();
            idle();
            top.stop();
        }
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(type, intent).setup();
        STACK.add(controller);
        settle();
        return (T) controller.get();
    }

    /** Presses back on the screen in front; when it closes, the one below comes back to the front. */
    public static void back() throws Exception {
        STACK.get(STACK.size() - 1).get().onBackPressed();
        settle();
        reveal();
    }

    /** The system's steps of closing a screen, each one a message of its own. */
    private static void close(ActivityController<?> page) {
        page.pause();
        idle();
        page.stop();
        idle();
        page.destroy();
    }

    /** Closes the finished screens in front and brings the one below them back to the front. */
    private static void reveal() throws InterruptedException {
        boolean closed = false;
        while (!STACK.isEmpty() && STACK.get(STACK.size() - 1).get().isFinishing()) {
            close(STACK.remove(STACK.size() - 1));
            closed = true;
        }
        if (closed && !STACK.isEmpty()) {
            STACK.get(STACK.size() - 1).restart().resume();
        }
        settle();
    }

    /** Runs what the main thread has queued now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread for about two seconds of app time, letting background work finish. */
    public static void settle() throws InterruptedException {
        settle(2);
    }

    /** Runs the main thread for about the given seconds of app time, giving background work real time too. */
    public static void settle(int seconds) throws InterruptedException {
        idle();
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Runs the main thread, the clock moving on, until the condition holds (30 s at most), and asserts it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        boolean holds;
        while (!(holds = condition.getAsBoolean()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", holds);
    }

    /** Waits until the view shows the text (see {@link #find}) and returns the view showing it. */
    public static TextView sees(View root, String text) throws InterruptedException {
        TextView[] found = new TextView[1];
        try {
            waitFor(() -> (found[0] = find(root, text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        return found[0];
    }

    /** Waits until the dialog showing over the screen, else the screen, shows the text. */
    public static TextView sees(Activity screen, String text) throws InterruptedException {
        TextView[] found = new TextView[1];
        try {
            waitFor(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                found[0] = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
                return (found[0] != null ? found[0] : (found[0] = find(root(screen), text))) != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(screen));
        }
        return found[0];
    }

    /** Taps the text the person reads on the screen or its dialog (see {@link #sees(Activity, String)}). */
    public static void tap(Activity screen, String text) throws InterruptedException {
        tap(sees(screen, text));
    }

    public static void tap(View root, String text) throws InterruptedException {
        tap(sees(root, text));
    }

    /** Taps the view: its nearest clickable view, or its row when it is in a list. */
    private static void tap(View view) throws InterruptedException {
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle();
    }

    /**
     * The TextView a person sees with this text (trimmed), else the first one whose text contains
     * it, or null. A view counts when it is shown and not on a page that its pager has turned away.
     */
    public static TextView find(View root, String text) {
        List<TextView> shown = new ArrayList<>();
        collect(root, shown);
        for (TextView view : shown) {
            if (view.getText().toString().trim().equals(text)) {
                return view;
            }
        }
        for (TextView view : shown) {
            if (view.getText().toString().contains(text)) {
                return view;
            }
        }
        return null;
    }

    /** The texts (trimmed, not empty) that a person sees under the view, in order. */
    public static List<String> texts(View root) {
        List<TextView> shown = new ArrayList<>();
        collect(root, shown);
        List<String> out = new ArrayList<>();
        for (TextView view : shown) {
            if (view.getText().toString().trim().length() > 0) {
                out.add(view.getText().toString().trim());
            }
        }
        return out;
    }

    public static List<String> texts(Activity screen) {
        return texts(root(screen));
    }

    /** Each text is on the screen, alone or within a longer text, waiting for it as {@link #sees} does. */
    public static void assertShown(Activity screen, String... texts) throws InterruptedException {
        for (String text : texts) {
            sees(root(screen), text);
        }
    }

    private static void collect(View view, List<TextView> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (!turnedAway(group, child)) {
                    collect(child, out);
                }
            }
        }
    }

    /** The first view of the type in the tree, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A page of a pager that is not its current item (a page it shows while scrolling to the current one too). */
    private static boolean turnedAway(ViewGroup group, View page) {
        if (!(group instanceof ViewPager) || page.getWidth() == 0 || ((ViewPager.LayoutParams) page.getLayoutParams()).isDecor) {
            return false;
        }
        ViewPager pager = (ViewPager) group;
        return (page.getLeft() - pager.getPaddingLeft()) / (page.getWidth() + pager.getPageMargin()) != pager.getCurrentItem();
    }

    public static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** The alert dialog shown last that is still showing, or null. */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && (dialog instanceof android.support.v7.app.AlertDialog || dialog instanceof android.app.AlertDialog)) {
                return dialog;
            }
        }
        return null;
    }

    /** Taps the positive button of the alert dialog shown last. */
    public static void confirm() throws InterruptedException {
        Dialog dialog = dialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        settle();
    }

    /** The window of the dialog fragment of this type that the activity shows. */
    public static View dialogView(FragmentActivity activity, Class<? extends DialogFragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** An implementation of the interface answering each method by name from the map (null when absent). */
    @SuppressWarnings("unchecked")
    public static <T> T fake(Class<T> type, Map<String, Object> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type},
                (proxy, method, args) -> answers.get(method.getName()));
    }

    /** The map of method names and answers for {@link #fake}. */
    public static Map<String, Object> answers(Object... namesAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }
}
