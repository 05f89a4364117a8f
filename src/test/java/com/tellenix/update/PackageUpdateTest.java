/*
 * Runs the update flow from the home page and checks that installing is refused for a package that
 * is not signed like the app. The first test puts off the update dialog that the home page opens
 * by itself, starts a download from the Mine page and waits until the cached package matches the
 * served file and downloading has stopped. It then taps the dialog's start button and checks the
 * install intent. The second test writes a copy of the served package without its META-INF entries
 * to the cache path and checks that installApk refuses it, shows an error toast and deletes the
 * file.
 */
package com.tellenix.update;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

import com.google.common.io.ByteStreams;
import com.tellenix.shell.mine.MineRun;
import com.tellenix.util.ApkUtil;
import com.tellenix.xingtiku.FromStart;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的 → update: the newer package of the server stand-in is downloaded by the bound
 * PackageUpdateService into the cache directory, and the finished dialog's button starts its install;
 * a package that is not signed like the installed app is not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageUpdateTest extends FromStart {

    private static DialogFragment dialog(AppCompatActivity activity) {
        // The download dialog fragment held under DownloadDialog.TAG, or null when none has been
        // added.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DownloadDialog.TAG);
    }

    @Test
    public void updateDownloadsThePackageAndStartsItsInstall() throws Exception {
        MainActivity home = MineRun.startApp();
        // The home page offers the update by itself; the person puts it off.
        waitFor(() -> dialog(home) != null && dialog(home).getDialog() != null);
        // The wait above covers both the fragment and its Dialog, because getDialog stays null
        // until the fragment has created its dialog.
        dialog(home).getDialog().findViewById(R.id.refuse).performClick();
        tap(home, "我的");

        home.findViewById(R.id.rlProductUpdate).performClick();
        waitFor(() -> dialog(home) != null && dialog(home).getDialog() != null);
        dialog(home).getDialog().findViewById(R.id.start).performClick();

        // The path that the version 1.1 package is downloaded to.
        File apk = ApkUtil.getApkFile(home, "1.1");
        // The length of the served file, read from the directory named by the stubs.server.dir
        // system property.
        long served = new File(System.getProperty("stubs.server.dir"), "files/XIYAO.apk").length();
        // The download counts as done when the lengths match, the helper reports no download and
        // the dialog is back to offer the install.
        waitFor(() -> apk.length() == served && !PackageDownloadHelper.isDownloading() && dialog(home) != null);
        // Drops the activities started so far, so that started() below returns the install intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog(home).getDialog().findViewById(R.id.start).performClick();
        Intent install = started();
        // The install intent must carry the package-archive MIME type and point at the downloaded
        // file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void anUnsignedPackageIsNotInstalled() throws Exception {
        File apk = ApkUtil.getApkFile(RuntimeEnvironment.getApplication(), "1.1");
        // Creates the cache directory, because no download has run in this test.
        apk.getParentFile().mkdirs();
        // The served package without its signature.
        try (ZipFile served = new ZipFile(new File(System.getProperty("stubs.server.dir"), "files/XIYAO.apk"));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            for (ZipEntry entry : Collections.list(served.entries())) {
                // Skipping META-INF drops the manifest and signature files, which leaves every
                // entry unsigned.
                if (!entry.getName().startsWith("META-INF/")) {
                    out.putNextEntry(new ZipEntry(entry.getName()));
                    ByteStreams.copy(served.getInputStream(entry), out);
                }
            }
        }

        // Installs straight from the cached file, with no download step.
        ApkUtil.installApk(RuntimeEnvironment.getApplication(), "1.1");

        // No activity is started, so no install is attempted.
        assertNull(started());
        assertEquals("文件下载错误,请重新下载", ShadowToast.getTextOfLatestToast());
        // The refused file must be gone from the cache.
        assertFalse(apk.exists());
    }
}
