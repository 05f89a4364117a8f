package com.tellenix.service;

import android.content.Context;
import android.content.Intent;

import com.tellenix.global.AppProductManager;
import com.tellenix.net.sync.ResourceManager;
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

/**
 * The service's resource download: the product's bank is fetched from the server and marked for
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
}
