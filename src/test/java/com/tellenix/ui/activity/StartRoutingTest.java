package com.tellenix.ui.activity;

import android.content.Context;

import com.tellenix.global.AppProductManager;
import com.tellenix.global.AppRuntimeRecorder;
import com.tellenix.page.welcome.WelcomeActivity;
import com.tellenix.xingtiku.FromStart;
import com.tellenix.xingtiku.pages.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The first screens: the splash goes to the guide on the first launch, to the splash ad when the
 * downloaded launcher.jpg is there, else home; home shows the welcome page on a first launch
 * without login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    /** Makes the next AppRuntimeRecorder count this as launch number launches. */
    private static void launchNumber(int launches) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app_runtime_record", Context.MODE_PRIVATE).edit()
                .putInt("START_NUM_SINCE_INSTALLED", launches - 1).commit();
        Field instance = AppRuntimeRecorder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static File launcherImage() {
        return new File(AppProductManager.getInstance(RuntimeEnvironment.getApplication()).getCurrentAppProduct2().getFolderInSd(), "launcher.jpg");
    }

    /** The class of the next screen the app starts, waiting for it. */
    private static String nextScreen() throws InterruptedException {
        return FromStart.next().getComponent().getClassName();
    }

    @Test
    public void splashRoutesByLaunchAndAd() throws Exception {
        launchNumber(1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(GuideActivity.class.getName(), nextScreen());

        launchNumber(2);
        File ad = launcherImage();
        ad.getParentFile().mkdirs();
        assertTrue(ad.createNewFile() || ad.exists());
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(SplashAdActivity.class.getName(), nextScreen());

        launchNumber(3);
        assertTrue(ad.delete());
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void homeShowsWelcomeOnFirstLaunchWithoutLogin() throws Exception {
        launchNumber(1);
        Robolectric.buildActivity(MainActivity.class).setup();
        String screen;
        while ((screen = nextScreen()) != null && !screen.equals(WelcomeActivity.class.getName())) {
            // other pages the home page opens first (e.g. the product choice) are skipped
        }
        assertEquals(WelcomeActivity.class.getName(), screen);
    }
}
