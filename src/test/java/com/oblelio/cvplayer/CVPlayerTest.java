/*
 * Robolectric tests driving a CVPlayer built with in-memory collaborators: a record store backed
 * by two maps, no-op error, network-test and subtitle hooks, no local files and a fixed user. Each
 * test calls playVideo with a one-item list, waits until the state store reports playing, then
 * advances main-looper time before reading the position. storedPositions supplies what the player
 * resumes from, and savedPositions captures what it writes back. setUp installs the player as the
 * shared instance, and tearDown destroys a host page so each test builds a fresh player.
 */
package com.oblelio.cvplayer;

import android.app.Application;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.oblelio.cvplayer.action_generator.ActivityLifeActionGenerator;
import com.oblelio.cvplayer.entity.CVPlayerInfo;
import com.oblelio.cvplayer.interfaces.ICVPlayerInfo;
import com.oblelio.cvplayer.interfaces.ICVPlayerInfoRecord;
import com.oblelio.cvplayer.interfaces.IPlayerHostPage;
import com.oblelio.cvplayer.interfaces.IVideoRecordDB;
import com.tellenix.xingtiku.FromStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.tellenix.ui.activity.AppUser.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player plays a video of the video service (stubs/server, data/video.json) through CVPlayer,
 * the BokeCC player stand-in and android.media.MediaPlayer, resumes from the stored record and
 * stores the position it reached; an audition stops at its limit.
 */
@RunWith(RobolectricTestRunner.class)
public class CVPlayerTest extends FromStart {
    /**
     * Video id to position in ms, handed back as the stored record; an id that is absent makes
     * getPlayInfoFromDB return null, meaning no record.
     */
    private final Map<String, Long> storedPositions = new HashMap<>();
    /**
     * Filled by putPlayInfo2DB with the position each save wrote, keyed by video id, so assertions
     * can check what was stored.
     */
    private final Map<String, Long> savedPositions = new HashMap<>();
    private CVPlayer player;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // On Wi-Fi, so the player does not ask before using mobile data.
        network(true);

        CVPlayer.initSDkInfo("test-user", "test-key");
        player = new CVPlayer.Builder(app)
                .videoRecordDb(new IVideoRecordDB() {
                    @Override
                    public ICVPlayerInfoRecord getPlayInfoFromDB(ICVPlayerInfo playerInfo) {
                        // A record exists only for ids put into storedPositions. For 60_000 the
                        // record reports both current and max-watch position as 60_000, with a
                        // 600_000 duration and not completed.
                        final Long position = storedPositions.get(playerInfo.getVideoId());
                        return position == null ? null : new ICVPlayerInfoRecord() {
                            public long getCurrentPosition() { return position; }
                            public long getDuration() { return 600_000; }
                            public long getMaxWatchPosition() { return position; }
                            public boolean isCompleted() { return false; }
                        };
                    }

                    @Override
                    public boolean putPlayInfo2DB(CVPlayerInfo info) {
                        // Every save overwrites the earlier value for that id and reports success.
                        savedPositions.put(info.getVideoId(), info.getCurrentPosition());
                        return true;
                    }
                })
                .errorReporter((what, videoId, videoTitle, detail, callBack) -> { })
                .localFileProcessor(new com.oblelio.cvplayer.interfaces.ILocalFileProcessor() {
                    public String getLocalVideoFilePath(String videoId) { return null; }
                    public boolean doEncodeLocalVideoFile(String videoId) { return false; }
                    public boolean doDecodeLocalVideoFile(String videoId) { return false; }
                })
                .netTestCallBack((videoId, videoTitle) -> { })
                .obtainUserInfo(new com.oblelio.cvplayer.interfaces.IObtainUserInfo() {
                    public long getUserId() { return 2; }
                    public String getUserName() { return "13800000002"; }
                })
                .subtitleGetter((videoId, url, callback) -> { })
                .build();
        // Makes this configured player the shared instance, so code that asks CVPlayer for its
        // instance gets this one.
        CVPlayer.setInstance(player);
    }

    @After
    public void tearDown() {
        // The last host leaving shuts the player down, so the next test can build its own.
        player.onPlayerHostDestroy(new IPlayerHostPage() {
            @NonNull
            public String getPlayerHostPageId() { return "test"; }
            public void onVideoPlayerFocusChange(boolean hasFocus) { }
            public void onCloseHostPageButtonClick() { }
            public AppCompatActivity getActivity() { return null; }
            public boolean play(String id, String chapter, List<? extends CVPlayerInfo> list) { return false; }
            public boolean playVideo(String id, String chapter, List<? extends ICVPlayerInfo> list) { return false; }
        });
    }

    @Test
    public void playsServedVideoResumingAndStoringThePosition() throws InterruptedException {
        // The resume point is one minute in, so after two seconds of play the position must
        // already be past 60_000.
        storedPositions.put("cc101004", 60_000L);
        CVPlayerInfo video = new CVPlayerInfo("cc101004", "药物的吸收", "10121");

        assertTrue(player.playVideo("cc101004", "第三章 药物的吸收", Collections.singletonList(video)));
        // Playback starts asynchronously, so the clock is advanced only after the playing state is
        // reached.
        waitFor(() -> player.getPlayerStateStore().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        CVPlayerInfo current = player.getPlayerStateStore().getCurrentCVPlayerInfo();
        assertEquals("cc101004", current.getVideoId());
        // Being over 60_000 after only two seconds can hold only if playback began at the stored
        // record, not at zero.
        assertTrue("resumed at the stored minute: " + current.getCurrentPosition(), current.getCurrentPosition() > 60_000L);
        // Leaving the page saves the record.
        new ActivityLifeActionGenerator().onPause();
        // Runs the work posted by onPause, so the pause and the save have happened before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.getPlayerStateStore().isPlaying());
        // The saved value must equal the position read before pausing, so nothing advanced between
        // that read and the save.
        assertEquals(current.getCurrentPosition(), (long) savedPositions.get("cc101004"));
    }

    @Test
    public void switchingChapterStoresTheVideoPlayingBefore() throws InterruptedException {
        // cc101002 has no stored record, so it starts from zero.
        assertTrue(player.playVideo("cc101002", "第一章 药物与药物命名",
                Collections.singletonList(new CVPlayerInfo("cc101002", "药物的命名", "10111"))));
        waitFor(() -> player.getPlayerStateStore().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Position reached by the first video, compared later with what was saved for it.
        long reached = player.getPlayerStateStore().getCurrentCVPlayerInfo().getCurrentPosition();

        // Another chapter's list replaces the play list before its first video plays.
        assertTrue(player.playVideo("cc101004", "第三章 药物的吸收",
                Collections.singletonList(new CVPlayerInfo("cc101004", "药物的吸收", "10121"))));
        // Lets the work posted by the switch run, so the previous video's record is written.
        shadowOf(Looper.getMainLooper()).idle();
        // A non-zero value shows the first video really played, so the saved value is a real
        // position and not a default.
        assertTrue(reached > 0);
        assertEquals(reached, (long) savedPositions.get("cc101002"));
    }

    @Test
    public void auditionPausesAtItsLimit() throws InterruptedException {
        // Stored at 299_000, one second before the 300_000 limit, so three seconds of play must
        // reach it.
        storedPositions.put("cc101001", 299_000L);
        CVPlayerInfo audition = new CVPlayerInfo("cc101001", "药物与药学专业知识", "10111", 1)
                .setLimitWatchPosition(300_000L);

        assertTrue(player.playVideo("cc101001", "试听", Collections.singletonList(audition)));
        waitFor(() -> player.getPlayerStateStore().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // At the limit the player must be paused, and the position may be at or just past 300_000.
        assertEquals(PlayerStateStore.PLAYER_STATE_PAUSE, player.getPlayerStateStore().getCurrentPlayerState());
        assertTrue(player.getPlayerStateStore().getCurrentCVPlayerInfo().getCurrentPosition() >= 300_000L);
    }
}
