package com.tellenix.update;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.io.ByteStreams;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的 → update: the newer package of the server stand-in is downloaded by the bound
 * PackageUpdateService into the cache directory, and the finished dialog's button starts its install;
 * a package that is not signed like the installed app is not installed.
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
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog(home).getDialog().findViewById(R.id.start).performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void anUnsignedPackageIsNotInstalled() throws Exception {
        File apk = ApkUtil.getApkFile(RuntimeEnvironment.getApplication(), "1.1");
        apk.getParentFile().mkdirs();
        // The served package without its signature.
        try (ZipFile served = new ZipFile(new File(System.getProperty("stubs.server.dir"), "files/XIYAO.apk"));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            for (ZipEntry entry : Collections.list(served.entries())) {
                if (!entry.getName().startsWith("META-INF/")) {
                    out.putNextEntry(new ZipEntry(entry.getName()));
                    ByteStreams.copy(served.getInputStream(entry), out);
                }
            }
        }

        ApkUtil.installApk(RuntimeEnvironment.getApplication(), "1.1");

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("文件下载错误,请重新下载", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
    }
}
