/*
 * Walks the settings page row by row as a logged-in user, checking each row's outcome before
 * clicking the next. The cache-size and version labels are blanked first, so the later waits for
 * non-empty text can only pass once the page writes them again. The log row is clicked twice:
 * first with no crash file, then after one is written into the product folder's CRASH directory.
 */
package com.tellenix.ui.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.tellenix.data.XmlResourceParser;
import com.tellenix.global.AppProductManager;
import com.tellenix.shell.mine.MineRun;
import com.tellenix.util.PreferenceUtil;
import com.tellenix.xingtiku.FromStart;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The settings page from the Mine toolbar: the cloud-sync switch, clearing the cache, uploading
 * crash logs and reinstalling the question bank from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivity3Test extends FromStart {

    @Test
    public void settingsRowsDoTheirWork() throws Exception {
        MainActivity home = MineRun.startLoggedIn("13800000001", "123456");
        MineRun.openSettings(home);
        SettingActivity3 settings = open(SettingActivity3.class);

        MineRun.click(settings, R.id.rl_sync_cloud);
        assertTrue(((SwitchCompat) settings.findViewById(R.id.switch_sync_cloud)).isChecked());
        // The false default means a missing key fails the check, so the click itself must store
        // true.
        assertTrue(PreferenceUtil.getBoolean(settings, "sync_cloud", false));

        TextView cacheSize = settings.findViewById(R.id.tv_cache_size);
        // Blanked so that the wait below detects the page refilling the size after clearing.
        cacheSize.setText(null);
        MineRun.click(settings, R.id.rl_clear_cache);
        // OK without confirm()'s settling: the snackbar shows for 1.5 s only
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        sees(settings, "清除成功");
        waitFor(() -> cacheSize.length() > 0);
        assertTrue(cacheSize.length() > 0);

        MineRun.click(settings, R.id.rl_upload_log);
        sees(settings, "暂无日志");
        File crash = new File(AppProductManager.getCurrentProduct().getFolderInSd(), "CRASH/crash-1.log");
        // The CRASH directory may not exist yet, so it is created before the write.
        crash.getParentFile().mkdirs();
        Files.write(crash.toPath(), "java.lang.IllegalStateException".getBytes(StandardCharsets.UTF_8));
        MineRun.click(settings, R.id.rl_upload_log);
        sees(settings, "上传成功");
        // A successful upload removes the uploaded log file.
        assertFalse(crash.exists());

        TextView version = settings.findViewById(R.id.tv_reset_topic_resource_detail);
        version.setText(null);
        MineRun.click(settings, R.id.rl_reset_topic_resource);
        confirm();
        waitFor(() -> version.length() > 0);
        // The expected text is R.string.version formatted with the database version that
        // XmlResourceParser reports.
        assertEquals(settings.getString(R.string.version, XmlResourceParser.getInstance(settings).getDbVersion()), version.getText().toString());
    }
}
