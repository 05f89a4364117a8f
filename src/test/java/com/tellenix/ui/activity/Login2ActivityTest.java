/*
 * Calls runWhenLoggedIn from a bare host activity while no one is logged in. The action is held
 * and the login screen is started instead. That screen is then built from the captured intent, and
 * a correct login must run the held action, finish the screen and leave the user logged in.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.tellenix.global.UserInfoManager;
import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * An action that needs a login opens the login screen; logging in there with the right password
 * runs the action and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Login2ActivityTest extends FromStart {

    @Test
    public void loginRunsThePendingAction() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record that it ran.
        final boolean[] ran = {false};
        Login2Activity.runWhenLoggedIn(host, () -> ran[0] = true);

        Intent started = started();
        assertEquals(Login2Activity.class.getName(), started.getComponent().getClassName());
        // The action must not run before the login succeeds.
        assertFalse(ran[0]);

        // The login screen is built from the intent that was actually started, the way the app
        // would launch it.
        Login2Activity login = Robolectric.buildActivity(Login2Activity.class, started).setup().get();
        login(login, "13800000001", "123456");

        assertTrue(ran[0]);
        assertTrue(login.isFinishing());
        assertTrue(UserInfoManager.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn());
    }
}
