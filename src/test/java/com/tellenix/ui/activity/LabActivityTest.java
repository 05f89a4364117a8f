package com.tellenix.ui.activity;

import android.support.v7.widget.SwitchCompat;

import com.tellenix.global.UserInfoManager;
import com.tellenix.shell.mine.MineRun;
import com.tellenix.xingtiku.FromStart;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Settings → 实验室: the UUID row turns the stored device id on, unbinds the phone on the server
 * and gives a new device id that stays the same, with which the account logs in again.
 */
@RunWith(RobolectricTestRunner.class)
public class LabActivityTest extends FromStart {

    @Test
    public void uuidSwitchUnbindsAndGivesAStableNewDeviceId() throws Exception {
        MainActivity home = MineRun.startLoggedIn("13800000001", "123456");
        UserInfoManager users = UserInfoManager.getInstance(home);
        String before = users.getUniqueDeviceId();
        MineRun.openSettings(home);
        MineRun.click(open(SettingActivity3.class), R.id.rl_lab_function);
        LabActivity lab = open(LabActivity.class);

        ShadowToast.reset();
        MineRun.click(lab, R.id.rl_uuid);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(((SwitchCompat) lab.findViewById(R.id.switch_uuid)).isChecked());
        String after = users.getUniqueDeviceId();
        assertNotEquals(before, after);
        assertEquals(after, users.getUniqueDeviceId());
        assertTrue(MineRun.logsIn("13800000001", "123456"));
    }
}
