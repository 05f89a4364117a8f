package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tellenix.global.UserInfoManager;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An action that needs a login opens the login screen; logging in there with the right password
 * runs the action and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Login2ActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void loginRunsThePendingAction() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] ran = {false};
        Login2Activity.runWhenLoggedIn(host, () -> ran[0] = true);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(Login2Activity.class.getName(), started.getComponent().getClassName());
        assertFalse(ran[0]);

        Login2Activity login = Robolectric.buildActivity(Login2Activity.class, started).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        long deadline = System.currentTimeMillis() + 20000;
        while (!ran[0] && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(ran[0]);
        assertTrue(login.isFinishing());
        assertTrue(UserInfoManager.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn());
    }
}
