/*
 * Drives the course page's small-window player with raw touch events and its seek bar. Each effect
 * is checked on the shared player's state store, the music stream volume or the window brightness.
 * Helpers build the MotionEvent sequences: a tap, a double tap with its downs 150 ms apart, and a
 * drag of ten moves. Playback changes arrive asynchronously, so those checks use waitFor, while
 * view checks settle the looper first.
 */
package com.oblelio.cvplayer.playerview;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.oblelio.cvplayer.CVPlayer;
import com.oblelio.cvplayer.PlayerStateStore;
import com.oblelio.cvplayer.R;
import com.tellenix.ui.activity.VideoCourseActivity;
import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.tellenix.ui.activity.AppUser.openCourse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course page's small-window player: the play button and a double tap pause and resume, the
 * seek bar and a horizontal drag seek, a single tap toggles the controls, and vertical drags set
 * the volume (right half) and the window brightness (left half).
 */
@RunWith(RobolectricTestRunner.class)
public class CVSmallWindowPlayerViewTest extends FromStart {

    /**
     * State store of the shared player instance, fetched again on every call.
     */
    private static PlayerStateStore store() {
        return CVPlayer.getInstance(RuntimeEnvironment.getApplication()).getPlayerStateStore();
    }

    private static long position() {
        return store().getCurrentCVPlayerInfo().getCurrentPosition();
    }

    /**
     * Each event is recycled right after dispatch, because MotionEvent.obtain takes it from a
     * shared pool.
     */
    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Two taps at the view's centre, with downs at t and t+150 and each up 50 ms after its down,
     * well inside the platform's double-tap window.
     */
    private static void doubleTap(View view) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(view, t, t + 50, MotionEvent.ACTION_UP, x, y);
        touch(view, t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y);
        touch(view, t + 150, t + 200, MotionEvent.ACTION_UP, x, y);
        settle(1);
    }

    /**
     * Ten equal steps 20 ms apart, then the up at the end point 220 ms after the down. For
     * example, a drag from x 20 to x 80 moves 6 per step.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            touch(view, t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        touch(view, t, t + 220, MotionEvent.ACTION_UP, x1, y1);
        settle(1);
    }

    @Test
    public void controlsAndGesturesSteerPlayback() throws Exception {
        VideoCourseActivity course = openCourse();
        View player = ((ViewGroup) course.findViewById(com.xinghengedu.escode.R.id.ll_root)).getChildAt(0);
        View playButton = player.findViewById(R.id.ib_play);
        View touchArea = player.findViewById(R.id.touch_able);

        // The first click pauses playback and the second resumes it.
        playButton.performClick();
        waitFor(() -> store().getCurrentPlayerState() == PlayerStateStore.PLAYER_STATE_PAUSE);
        playButton.performClick();
        waitFor(() -> store().isPlaying());

        SeekBar seekBar = player.findViewById(R.id.seek_bar);
        SeekBar.OnSeekBarChangeListener seekListener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // Calls the listener by hand in the order a user drag produces: start tracking, new
        // progress, stop tracking.
        seekListener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(50);
        seekListener.onStopTrackingTouch(seekBar);
        // The seek lands asynchronously, so the check waits for the position rather than reading
        // it once.
        waitFor(() -> position() >= 300_000);

        doubleTap(touchArea);
        waitFor(() -> store().getCurrentPlayerState() == PlayerStateStore.PLAYER_STATE_PAUSE);
        doubleTap(touchArea);
        waitFor(() -> store().isPlaying());

        long before = position();
        int width = touchArea.getWidth();
        int height = touchArea.getHeight();
        // A left-to-right drag across 60% of the width must seek forward by more than a minute.
        drag(touchArea, width * 0.2f, height / 2f, width * 0.8f, height / 2f);
        waitFor(() -> position() > before + 60_000);

        // A single tap shows or hides the controls.
        boolean controls = player.findViewById(R.id.bottom).isShown();
        long t = SystemClock.uptimeMillis();
        touch(touchArea, t, t, MotionEvent.ACTION_DOWN, width / 2f, height / 2f);
        touch(touchArea, t, t + 50, MotionEvent.ACTION_UP, width / 2f, height / 2f);
        settle(1);
        // Whichever way the controls started, one tap must flip them.
        assertEquals(!controls, player.findViewById(R.id.bottom).isShown());

        AudioManager audio = (AudioManager) course.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at zero, so only a full upward drag on the right half can bring it to the
        // maximum.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        drag(touchArea, width * 0.8f, height * 0.9f, width * 0.8f, height * 0.1f);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The same upward drag on the left half must set the window brightness to full, 1.0.
        drag(touchArea, width * 0.2f, height * 0.9f, width * 0.2f, height * 0.1f);
        assertEquals(1.0f, course.getWindow().getAttributes().screenBrightness, 0.001f);
        // None of the gestures may leave playback paused.
        assertTrue(store().isPlaying());
    }
}
