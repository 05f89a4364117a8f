/*
 * Runs an Anticlockwise countdown on the main looper's fake clock, recording each onTick value and
 * counting onTimeUp calls. It checks the mm:ss text after setting, running, stopping and
 * restarting, so stop must freeze the remaining time and start must resume from it.
 */
package com.tellenix.ui.view;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * The daily-contest countdown: one tick a second, and time-up once at zero.
 */
@RunWith(RobolectricTestRunner.class)
public class AnticlockwiseTest {

    @Test
    public void countsDownToTimeUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Anticlockwise timer = new Anticlockwise(activity);
        final List<Long> ticks = new ArrayList<>();
        final int[] timeUps = {0};
        timer.setOnTimeAntiRunningListener(new Anticlockwise.TimeListener() {
            @Override
            public void onTimeUp() {
                timeUps[0]++;
            }

            @Override
            public void onTick(long remainMills) {
                ticks.add(remainMills);
            }
        });
        timer.setRemainTime(62000);
        // 62000 ms is shown as one minute and two seconds.
        assertEquals("01:02", timer.getText().toString());

        timer.start();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Two seconds of looper time take 01:02 down to 01:00.
        assertEquals("01:00", timer.getText().toString());

        timer.stop();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // While the timer is stopped, five seconds pass with no change to the text.
        assertEquals("01:00", timer.getText().toString());

        timer.start();
        ShadowLooper.idleMainLooper(70, TimeUnit.SECONDS);
        assertEquals("00:00", timer.getText().toString());
        // There are 62 ticks over both runs, 2 before the stop (61000, 60000) and 60 after (59000
        // down to 0), so the last one, at index 61, reports 0 and time-up fires once.
        assertEquals(62, ticks.size());
        assertEquals(Long.valueOf(0), ticks.get(61));
        assertEquals(1, timeUps[0]);
    }
}
