package com.tellenix.video.model;

import com.tellenix.util.EncryptUtil;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A downloaded video plays offline only for the user who downloaded it (stored as the MD5 of the
 * username) and for 180 days after the download.
 */
public class VideoDownloadInfoTest {

    @Test
    public void ownerIsTheDownloadingUser() {
        VideoDownloadInfo info = new VideoDownloadInfo("cc101001", "药物与药学专业知识")
                .setDownloadUserId(EncryptUtil.md5("13800000002"));

        assertTrue(info.isUsernameMatch("13800000002"));
        assertFalse(info.isUsernameMatch("13800000001"));
    }

    @Test
    public void downloadExpiresAfter180Days() {
        VideoDownloadInfo info = new VideoDownloadInfo("cc101001", "药物与药学专业知识");

        info.setCreateTimeStamp(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(179));
        assertFalse(info.isDownloadFileTimeout());
        info.setCreateTimeStamp(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(181));
        assertTrue(info.isDownloadFileTimeout());
    }
}
