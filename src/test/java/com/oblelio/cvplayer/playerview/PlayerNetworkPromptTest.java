/*
 * Logs in on Wi-Fi, then removes every network before opening a course, so the page must show the
 * no-network prompt and play nothing. Switching to mobile data and retrying must bring up the
 * mobile-data prompt, and only confirming that prompt starts the first video.
 */
package com.oblelio.cvplayer.playerview;

import android.net.ConnectivityManager;

import com.tellenix.ui.activity.VideoCourseActivity;
import com.tellenix.xingtiku.FromStart;
import com.tellenix.xingtiku.pages.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.tellenix.ui.activity.AppUser.network;
import static com.tellenix.ui.activity.AppUser.playing;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player asks before it plays without Wi-Fi: with no network it shows 网络未连接 with 重试 /
 * 去设置; on mobile data 重试 gives the mobile-data prompt, and 继续播放 plays.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerNetworkPromptTest extends FromStart {

    @Test
    public void noNetworkThenMobileDataAskBeforePlaying() throws Exception {
        // Wi-Fi stays up for login and the course list; it is taken away only just before the
        // course opens.
        network(true);
        MainActivity home = loginHome("13800000002");
        tap(home, "课程");
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network info and the network list are both cleared, so no connection is
        // reported at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).clearAllNetworks();
        tap(home, "药学专业知识（一）精讲班");
        VideoCourseActivity course = open(VideoCourseActivity.class);
        settle(3);
        assertShown(course, "网络未连接，请检查网络设置", "重试", "去设置");
        assertFalse(playing("cc101001"));

        // network(false) stands for mobile data, since the retry after it must lead to the
        // mobile-data prompt.
        network(false);
        tap(course, "重试");
        assertShown(course, "正在使用移动网络，继续播放将消耗流量");
        assertFalse(playing("cc101001"));
        tap(course, "继续播放");
        waitFor(() -> playing("cc101001"));
    }
}
