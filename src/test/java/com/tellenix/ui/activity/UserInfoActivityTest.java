package com.tellenix.ui.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.EditText;

import com.tellenix.global.UserInfoManager;
import com.tellenix.net.UserLoginTask;
import com.tellenix.shell.mine.MineRun;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile page reached from the Mine header: changing the password, checked by the server
 * against the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static UserInfoActivity profile(MainActivity home) throws InterruptedException {
        home.findViewById(R.id.rlHeader).performClick();
        return MineRun.next(UserInfoActivity.class);
    }

    private static void submit(ModifyPasswordActivity page, String old, String first, String second) throws InterruptedException {
        ShadowToast.reset();
        ((EditText) page.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) page.findViewById(R.id.et_new_password)).setText(first);
        ((EditText) page.findViewById(R.id.et_confirm_password)).setText(second);
        page.findViewById(R.id.btn_submit).performClick();
        MineRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** What the server answers to a login from this device: true logged in. */
    private static boolean logsIn(String username, String password) throws InterruptedException {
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
        MineRun.waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheOldPassword() throws Exception {
        MainActivity home = MineRun.startLoggedIn("13800000001", "123456");
        profile(home).findViewById(R.id.rl_update_password).performClick();
        ModifyPasswordActivity page = MineRun.next(ModifyPasswordActivity.class);

        submit(page, "", "", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        submit(page, "123456", "abc12345", "abc12346");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        submit(page, "654321", "abc12345", "abc12345");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        submit(page, "123456", "abc12345", "abc12345");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertEquals(DigestUtils.md5Hex("abc12345"), UserInfoManager.getInstance(page).getUserInfo().getPassword());

        assertFalse(logsIn("13800000001", "123456"));
        assertTrue(logsIn("13800000001", "abc12345"));
    }
}
