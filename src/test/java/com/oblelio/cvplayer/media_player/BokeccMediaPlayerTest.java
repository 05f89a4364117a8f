package com.oblelio.cvplayer.media_player;

import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicLong;

import static org.junit.Assert.assertEquals;

/**
 * An online video: its play info is fetched from the video service, and the served media is
 * prepared with the duration it holds (stubs/server/files/video/sample.mp4: ten minutes).
 */
@RunWith(RobolectricTestRunner.class)
public class BokeccMediaPlayerTest extends FromStart {

    @Test
    public void servedVideoPreparesWithItsDuration() throws InterruptedException {
        final BokeccMediaPlayer player = new BokeccMediaPlayer(RuntimeEnvironment.getApplication(), "user", "key");
        final AtomicLong prepared = new AtomicLong(-1);
        player.setOnPreparedListener(mp -> prepared.set(player.getDuration()));
        player.setOnLinePlayVideoId("cc101001");
        player.prepareAsync();
        waitFor(() -> prepared.get() >= 0);
        assertEquals(600_000L, prepared.get());
    }
}
