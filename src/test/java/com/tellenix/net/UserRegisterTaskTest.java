/*
 * Each registration builds a fresh Activity and runs UserRegisterTask with a fixed digest password
 * and device id. Whichever result callback fires is turned into a short string for the test to
 * compare. Registering the same number twice must give success first, then exists.
 */
package com.tellenix.net;

import android.app.Activity;

import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Registering through the app's own task against the local server: a new number is stored, the
 * same number a second time is refused as existing.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterTaskTest extends FromStart {

    static class Outcome implements UserRegisterTask.RegisterCallback {
        /**
         * Stays null until one of the five result callbacks sets it. onRegisterFinished leaves it
         * untouched, so the wait only ends on a specific result.
         */
        String result;

        @Override public void onRegisterSuccess() { result = "success"; }
        @Override public void onUserExists() { result = "exists"; }
        @Override public void onParametersError() { result = "parameters"; }
        @Override public void onNetworkError() { result = "network"; }
        @Override public void onServerError() { result = "server"; }
        @Override public void onRegisterFinished(boolean isRegisterSuccess) { }
    }

    private static String register(String phone) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Outcome outcome = new Outcome();
        new UserRegisterTask(activity, new UserLoginTask.Credentials(phone, "e14fcd72fc01736928c70c08a0328de5", "test-device"), outcome)
                .startWork(new String[0]);
        waitFor(() -> outcome.result != null);
        return outcome.result;
    }

    @Test
    public void newNumberIsRegisteredOnceOnly() throws Exception {
        assertEquals("success", register("13900000009"));
        assertEquals("exists", register("13900000009"));
    }
}
