package com.tellenix.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tellenix.global.UserInfoManager;
import com.tellenix.shell.mine.MineRun;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Settings → 激活题库VIP: the server refuses an empty and a used code; an unused one makes the
 * user a question-bank VIP, which the Mine tab marks.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingVipCodeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String activate(SettingActivity3 settings, String code) throws InterruptedException {
        MineRun.click(settings, R.id.rl_register_topic_vip);
        Dialog dialog = MineRun.dialog();
        editText(dialog.getWindow().getDecorView()).setText(code);
        ShadowToast.reset();
        MineRun.confirm();
        MineRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void activationCodeIsCheckedByTheServer() throws Exception {
        MainActivity home = MineRun.startLoggedIn("13800000001", "123456");
        MineRun.openSettings(home);
        SettingActivity3 settings = MineRun.next(SettingActivity3.class);

        assertEquals("激活码不正确", activate(settings, ""));
        assertEquals("激活码已经被使用", activate(settings, "XIYAO-0002-ACTIVE"));
        assertFalse(UserInfoManager.getInstance(settings).isTopicVip2());
        assertEquals("激活题目vip成功", activate(settings, "XIYAO-0001-ACTIVE"));
        assertTrue(UserInfoManager.getInstance(settings).isTopicVip2());
        MineRun.waitFor(() -> home.findViewById(R.id.ivVipIcon).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivVipIcon).getVisibility());
    }
}
