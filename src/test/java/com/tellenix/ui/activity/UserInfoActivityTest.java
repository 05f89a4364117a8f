/*
 * Changes the password through profile → update password and checks each refusal and the final
 * success by its toast. The cases run from an empty form, to mismatched new passwords, to a wrong
 * old password, to the right one. After success the page finishes and the stored password equals
 * the MD5 hex of the new one. Only the new password then logs in.
 */
package com.tellenix.ui.activity;

import android.widget.EditText;

import com.tellenix.global.UserInfoManager;
import com.tellenix.shell.mine.MineRun;
import com.tellenix.xingtiku.FromStart;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The profile page reached from the Mine header: changing the password, checked by the server
 * against the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest extends FromStart {

    private static UserInfoActivity profile(MainActivity home) throws Exception {
        // Clicking the Mine header is the path to the profile page.
        home.findViewById(R.id.rlHeader).performClick();
        return open(UserInfoActivity.class);
    }

    private static void submit(ModifyPasswordActivity page, String old, String first, String second) throws InterruptedException {
        // Clearing the toast record first lets the wait below see only the toast this submission
        // raises.
        ShadowToast.reset();
        ((EditText) page.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) page.findViewById(R.id.et_new_password)).setText(first);
        ((EditText) page.findViewById(R.id.et_confirm_password)).setText(second);
        page.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheOldPassword() throws Exception {
        MainActivity home = MineRun.startLoggedIn("13800000001", "123456");
        profile(home).findViewById(R.id.rl_update_password).performClick();
        ModifyPasswordActivity page = open(ModifyPasswordActivity.class);

        submit(page, "", "", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // The old password is right, but the confirmation differs in its last digit, abc12345
        // against abc12346.
        submit(page, "123456", "abc12345", "abc12346");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        // The new fields match, and 654321 is not the current password 123456.
        submit(page, "654321", "abc12345", "abc12345");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        submit(page, "123456", "abc12345", "abc12345");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // The stored password is md5Hex of the new one, a lowercase hex digest rather than the
        // plain text.
        assertEquals(DigestUtils.md5Hex("abc12345"), UserInfoManager.getInstance(page).getUserInfo().getPassword());

        // After the change, the old password is refused and the new one accepted.
        assertFalse(MineRun.logsIn("13800000001", "123456"));
        assertTrue(MineRun.logsIn("13800000001", "abc12345"));
    }
}
