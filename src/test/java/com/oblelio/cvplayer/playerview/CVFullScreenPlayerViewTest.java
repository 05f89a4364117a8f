/*
 * Walks the course page's player through one long scenario. It checks the small window's settings
 * popup, enters full screen, picks a video from the play list, then tries next, speed, definition,
 * the settings popup and the lock before going back. Each popup is read as the latest popup window
 * Robolectric recorded, so every check must come right after its own click and settle. The speed
 * choice is checked in the player's shared preferences as well as by toast.
 */
package com.oblelio.cvplayer.playerview;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.oblelio.cvplayer.R;
import com.oblelio.cvplayer.util.PlayerUtil;
import com.tellenix.ui.activity.VideoCourseActivity;
import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.tellenix.ui.activity.AppUser.openCourse;
import static com.tellenix.ui.activity.AppUser.playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player's menus and full screen on the course page: the small window's menu; full screen
 * with its play list, next, speed, definition, settings and lock; back returns to the small
 * window.
 */
@RunWith(RobolectricTestRunner.class)
public class CVFullScreenPlayerViewTest extends FromStart {

    /**
     * Content of the most recent popup window in the application; it points at the right popup
     * only right after the click that opened it.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void menusFullScreenLockAndBack() throws Exception {
        VideoCourseActivity course = openCourse();
        // The small player is the first child of the page's root layout.
        View small = ((ViewGroup) course.findViewById(com.xinghengedu.escode.R.id.ll_root)).getChildAt(0);
        small.findViewById(R.id.ib_setting).performClick();
        settle(1);
        for (String item : new String[]{"倍速", "画面比例", "网络检测"}) {
            assertNotNull(item, find(popup(), item));
        }
        // Closes the settings popup before the next control is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        small.findViewById(R.id.ib_full_screen).performClick();
        settle(1);
        ViewGroup content = course.findViewById(android.R.id.content);
        // Full screen adds its view as the last child of the activity's content, so that child
        // must be the full-screen player.
        View full = content.getChildAt(content.getChildCount() - 1);
        assertTrue(full instanceof CVFullScreenPlayerView);

        full.findViewById(R.id.tv_play_list).performClick();
        settle(1);
        assertNotNull(find(popup(), "1.药物与药学专业知识"));
        // Picks the second entry; the wait confirms playback switched to cc101002.
        tap(popup(), "2.药物的命名");
        waitFor(() -> playing("cc101002"));
        full.findViewById(R.id.ib_next).performClick();
        // The toast shows next did not move on, because the chosen video is the last one in this
        // chapter.
        assertEquals("已经是本章最后一个视频了", ShadowToast.getTextOfLatestToast());

        full.findViewById(R.id.tv_change_speed).performClick();
        settle(1);
        tap(popup(), "1.5倍速");
        assertEquals("切换至1.5倍速", ShadowToast.getTextOfLatestToast());
        // The chosen speed is kept under playBackSpeed; the fallback of 1 in the read means a
        // missing key fails the check.
        assertEquals(1.5f, PlayerUtil.getSharedPreferences(course).getFloat("playBackSpeed", 1), 0.001f);

        full.findViewById(R.id.tv_video_definition).performClick();
        settle(1);
        tap(popup(), "清晰");
        assertEquals("切换至清晰", ShadowToast.getTextOfLatestToast());

        full.findViewById(R.id.ib_setting).performClick();
        settle(1);
        for (String item : new String[]{"自动播放下一个", "硬件解码", "网络检测"}) {
            assertNotNull(item, find(popup(), item));
        }
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        full.findViewById(R.id.ib_lock).performClick();
        // After a three-second wait, a tap must bring up the lock button alone, not the bottom
        // bar.
        settle(3);
        View touchArea = full.findViewById(R.id.touch_able);
        long t = SystemClock.uptimeMillis();
        // A down and an up at one point, 50 ms apart, make a single tap.
        touchArea.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        touchArea.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        settle(1);
        assertTrue(full.findViewById(R.id.ib_lock).isShown());
        assertFalse(full.findViewById(R.id.bottom).isShown());
        assertEquals("屏幕已锁定", ShadowToast.getTextOfLatestToast());

        // Unlocks first, so back leaves full screen instead of the page.
        full.findViewById(R.id.ib_lock).performClick();
        settle(1);
        course.onBackPressed();
        settle(1);
        // Back removed the full-screen view but kept the activity, returning to the small window.
        assertFalse(full.isAttachedToWindow());
        assertFalse(course.isFinishing());
        assertTrue(small.isShown());
    }
}
