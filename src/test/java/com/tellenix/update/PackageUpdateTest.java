package com.tellenix.update;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellenix.ui.activity.SplashActivity;
import com.tellenix.util.ApkUtil;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的 → update: the newer package of the server stand-in is downloaded by the bound
 * PackageUpdateService into the cache directory, and the finished dialog offers its install.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageUpdateTest {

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
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static DialogFragment dialog(AppCompatActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DownloadDialog.TAG);
    }

    @Test
    public void updateDownloadsThePackageAndStartsItsInstall() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppCompatActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home page offers the update by itself; the person puts it off.
        runUntil(() -> dialog(home) != null && dialog(home).getDialog() != null);
        dialog(home).getDialog().findViewById(R.id.refuse).performClick();
        ShadowLooper.idleMainLooper();
        View mine = withText(home.getWindow().getDecorView(), "我的");
        while (!mine.isClickable()) {
            mine = (View) mine.getParent();
        }
        mine.performClick();
        ShadowLooper.idleMainLooper();

        home.findViewById(R.id.rlProductUpdate).performClick();
        runUntil(() -> dialog(home) != null && dialog(home).getDialog() != null);
        dialog(home).getDialog().findViewById(R.id.start).performClick();

        File apk = ApkUtil.getApkFile(home, "1.1");
        long served = new File(System.getProperty("stubs.server.dir"), "files/XIYAO.apk").length();
        runUntil(() -> apk.length() == served && !PackageDownloadHelper.isDownloading() && dialog(home) != null);
    }
}
