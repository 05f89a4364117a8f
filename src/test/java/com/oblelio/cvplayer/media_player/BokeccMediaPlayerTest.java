package com.oblelio.cvplayer.media_player;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicLong;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * An online video: its play info is fetched from the video service, and the served media is
 * prepared with the duration it holds (stubs/server/files/video/sample.mp4: ten minutes).
 */
@RunWith(RobolectricTestRunner.class)
public class BokeccMediaPlayerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void servedVideoPreparesWithItsDuration() throws InterruptedException {
        final BokeccMediaPlayer player = new BokeccMediaPlayer(RuntimeEnvironment.getApplication(), "user", "key");
        final AtomicLong prepared = new AtomicLong(-1);
        player.setOnPreparedListener(mp -> prepared.set(player.getDuration()));
        player.setOnLinePlayVideoId("cc101001");
        player.prepareAsync();
        for (int i = 0; i < 500 && prepared.get() < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(600_000L, prepared.get());
    }
}
