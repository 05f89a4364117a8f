/*
 * Uploads a watch record through the app's API client under a different device id, then logs in
 * with the network on. It waits until VideoDBManager holds the record for that video id. The
 * position is sent as 300 and must be stored as 300000, a factor of 1000 between upload and local
 * record.
 */
package com.tellenix.net.sync;

import com.tellenix.net.api.ServiceFactory;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.model.VideoPlayInfoBean;
import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.tellenix.ui.activity.AppUser.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A watch record that another device of the same user uploaded is in the local video database
 * after the user logs in on this one.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayInfoSyncTest extends FromStart {

    @Test
    public void recordFromAnotherDeviceArrivesAtLogin() throws Exception {
        // The uploaded record spans the last 300000 ms, ending now.
        long now = System.currentTimeMillis();
        String videos = "[{\"videoId\":\"cc101003\",\"chapterId\":10112,\"beginTime\":" + (now - 300_000)
                + ",\"endTime\":" + now + ",\"position\":300,\"watchTimes\":1}]";
        assertTrue(ServiceFactory.createApiService().submitVideoTime("13800000002", "another-device", "XIYAO", videos)
                .execute().isSuccessful());

        // The network is turned on before logging in, and the record is then awaited as arriving
        // with that login.
        network(true);
        loginHome("13800000002");
        waitFor(() -> VideoDBManager.getInstance().queryVideoPlayInfo("cc101003") != null);
        VideoPlayInfoBean record = VideoDBManager.getInstance().queryVideoPlayInfo("cc101003");
        assertEquals(300_000, record.getPosition());
    }
}
