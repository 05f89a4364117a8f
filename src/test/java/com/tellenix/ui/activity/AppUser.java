package com.tellenix.ui.activity;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.oblelio.cvplayer.CVPlayer;
import com.oblelio.cvplayer.PlayerStateStore;
import com.tellenix.xingtiku.pages.main.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.tellenix.xingtiku.FromStart.loginHome;
import static com.tellenix.xingtiku.FromStart.open;
import static com.tellenix.xingtiku.FromStart.tap;
import static com.tellenix.xingtiku.FromStart.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a person does in the course tests, with the steps of {@link com.tellenix.xingtiku.FromStart}:
 * opens the course held from tab 课程 and watches what plays, on Wi-Fi or on mobile data.
 */
public final class AppUser {

    private AppUser() {
    }

    /**
     * As 13800000002 on Wi-Fi, opens tab 课程 and the course held, 药学专业知识（一）精讲班, and waits
     * until it plays its first video.
     */
    public static VideoCourseActivity openCourse() throws Exception {
        network(true);
        return openCourse(loginHome("13800000002"));
    }

    /** From the home page, opens tab 课程 and the course held, and waits until it plays its first video. */
    public static VideoCourseActivity openCourse(MainActivity home) throws Exception {
        tap(home, "课程");
        tap(home, "药学专业知识（一）精讲班");
        VideoCourseActivity course = open(VideoCourseActivity.class);
        waitFor(() -> playing("cc101001"));
        return course;
    }

    /** Whether the player is playing the video now. */
    public static boolean playing(String videoId) {
        PlayerStateStore store = CVPlayer.getInstance(RuntimeEnvironment.getApplication()).getPlayerStateStore();
        return videoId.equals(store.getCurrentPlayerInfoId()) && store.isPlaying();
    }

    /** Puts the device on Wi-Fi (true) or on mobile data only (false). */
    public static void network(boolean wifi) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo active = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                wifi ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setNetworkInfo(active.getType(), active);
        shadowOf(connectivity).setNetworkInfo(off.getType(), off);
        shadowOf(connectivity).setActiveNetworkInfo(active);
    }
}
