/*
 * Runs UserLoginTask against the local server with an MD5-hex password and a fixed device id,
 * collecting its callbacks in an Outcome. The stored login is then checked through
 * UserInfoManager. The helper waits for either a success or a failure and asserts that the start
 * callback also fired.
 */
package com.tellenix.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tellenix.global.UserInfoManager;
import com.tellenix.xingtiku.FromStart;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Logging in through the app's own task against the local server (stubs/server; accounts
 * 13800000001 and 13800000002, password 123456, in its data/users.json).
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTaskTest extends FromStart {

    /** Records the one outcome the task reports. */
    static class Outcome implements UserLoginTask.LoginCallback {
        /**
         * These fields are written by the task's callbacks and polled by the waitFor lambda in
         * login.
         */
        boolean started;
        boolean succeeded;
        UserLoginTask.LoginResult failure;

        @Override
        public void onLoginStart() {
            started = true;
        }

        @Override
        public void onLoginFailed(@NonNull UserLoginTask.LoginResult result) {
            failure = result;
        }

        @Override
        public void onLoginSuccess() {
            succeeded = true;
        }
    }

    /**
     * Hashes the plain password with DigestUtils.md5Hex before building the credentials, so
     * callers pass the readable password.
     */
    private static Outcome login(String username, String password) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Outcome outcome = new Outcome();
        new UserLoginTask(context, new UserLoginTask.Credentials(username, DigestUtils.md5Hex(password), "test-device"), outcome)
                .startWork();
        // The wait ends once either success or a failure result is recorded; onLoginStart alone
        // does not end it.
        waitFor(() -> outcome.succeeded || outcome.failure != null);
        assertTrue(outcome.started);
        return outcome;
    }

    @Test
    public void rightPasswordLogsInAndStoresTheServersRecord() throws Exception {
        Outcome outcome = login("13800000001", "123456");

        assertTrue(outcome.succeeded);
        UserInfoManager users = UserInfoManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(users.isLoggedIn());
        assertEquals("13800000001", users.getUsername2());
        assertEquals("学员一", users.getUserInfo().getName());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Outcome outcome = login("13800000002", "654321");

        assertFalse(outcome.succeeded);
        // For an existing account with a wrong password, the reported result is
        // ERROR_USER_NOT_EXISTS.
        assertEquals(UserLoginTask.LoginResult.ERROR_USER_NOT_EXISTS, outcome.failure);
        // The stored username must not have become the refused account's number.
        assertNotEquals("13800000002", UserInfoManager.getInstance(RuntimeEnvironment.getApplication()).getUsername2());
    }
}
