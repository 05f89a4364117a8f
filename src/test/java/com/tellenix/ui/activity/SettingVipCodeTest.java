/*
 * Enters activation codes through the settings dialog and checks the server's answer by the toast
 * each submission shows. The VIP flag is checked false after the refused codes and true after the
 * accepted one. The VIP icon on the home activity must then become visible.
 */
package com.tellenix.ui.activity;

import android.view.View;
import android.widget.EditText;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Settings → 激活题库VIP: the server refuses an empty and a used code; an unused one makes the
 * user a question-bank VIP, which the Mine tab marks.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingVipCodeTest extends FromStart {

    private static String activate(SettingActivity3 settings, String code) throws InterruptedException {
        MineRun.click(settings, R.id.rl_register_topic_vip);
        // The dialog's input is found by type, EditText, within the dialog's own decor view.
        find(dialog().getWindow().getDecorView(), EditText.class).setText(code);
        // Resetting the toast record before confirming makes the wait below return on this
        // submission's toast, not an earlier one.
        ShadowToast.reset();
        confirm();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The text is read again after the wait, so a null can only come back if the wait gave up.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void activationCodeIsCheckedByTheServer() throws Exception {
        MainActivity home = MineRun.startLoggedIn("13800000001", "123456");
        MineRun.openSettings(home);
        SettingActivity3 settings = open(SettingActivity3.class);

        assertEquals("激活码不正确", activate(settings, ""));
        assertEquals("激活码已经被使用", activate(settings, "XIYAO-0002-ACTIVE"));
        // Neither refused code may have granted VIP.
        assertFalse(UserInfoManager.getInstance(settings).isTopicVip2());
        assertEquals("激活题目vip成功", activate(settings, "XIYAO-0001-ACTIVE"));
        assertTrue(UserInfoManager.getInstance(settings).isTopicVip2());
        // The icon sits on the home activity, not the settings page, so it is awaited separately
        // after the flag changes.
        waitFor(() -> home.findViewById(R.id.ivVipIcon).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivVipIcon).getVisibility());
    }
}
