package com.tellenix.service;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tellenix.global.AppProductManager;
import com.tellenix.net.sync.ResourceManager;
import com.tellenix.ui.activity.SplashActivity;
import com.tellenix.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch starts the AppStart batch, which stores the splash ad. The service's resource download: the product's bank is fetched from the server and marked for
 * the install at the next start (CheckResourceTask), which then installs it.
 */
@RunWith(RobolectricTestRunner.class)
public class EverStarServiceTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void downloadResourceZip_fetchesTheBankForTheNextStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, EverStarService.class)
                .putExtra(EverStarService.Operate.class.getSimpleName(), EverStarService.Operate.DOWNLOAD_RESOURCE_ZIP);

        Robolectric.buildService(EverStarService.class, intent).create().get().onHandleIntent(intent);

        assertTrue(new File(AppProductManager.getCurrentProduct().getFolderInSd(), "Resource.zip").exists());
        assertTrue(PreferenceUtil.getBoolean(context, "EverStarZipDownloadFinish", false));
        ResourceManager.reinstallDefaultResource(context);
        assertEquals(1.0f, ResourceManager.getLocalVersion(), 0f);
    }

    @Test
    public void launch_runsTheAppStartBatch() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        File ad = new File(AppProductManager.getCurrentProduct().getFolderInSd(), "launcher.jpg");
        for (int i = 0; i < 1000 && !ad.exists(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ad.exists());
    }
}
