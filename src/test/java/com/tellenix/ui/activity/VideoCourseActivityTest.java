package com.tellenix.ui.activity;

import android.widget.PopupWindow;

import com.oblelio.cvplayer.CVPlayer;
import com.oblelio.cvplayer.PlayerStateStore;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.model.VideoPlayInfoBean;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;

import server.StubServer;

import static com.tellenix.ui.activity.AppUser.assertShown;
import static com.tellenix.ui.activity.AppUser.network;
import static com.tellenix.ui.activity.AppUser.open;
import static com.tellenix.ui.activity.AppUser.settle;
import static com.tellenix.ui.activity.AppUser.startAndLogIn;
import static com.tellenix.ui.activity.AppUser.tap;
import static com.tellenix.ui.activity.AppUser.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course learning page as 13800000002 reaches it: tab 课程, then the course held.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCourseActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void setUp() {
        network(true);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    private static VideoCourseActivity openCourse() throws Exception {
        MainActivity home = startAndLogIn("13800000002");
        tap(home, "课程");
        settle(2);
        tap(home, "药学专业知识（一）精讲班");
        VideoCourseActivity course = open(VideoCourseActivity.class);
        waitFor(() -> playing("cc101001"));
        return course;
    }

    private static boolean playing(String videoId) {
        PlayerStateStore store = CVPlayer.getInstance(RuntimeEnvironment.getApplication()).getPlayerStateStore();
        return videoId.equals(store.getCurrentPlayerInfoId()) && store.isPlaying();
    }

    @Test
    public void chapterSwitchPlaysTheChosenChapterAndKeepsTheRecordOfTheVideoBefore() throws Exception {
        VideoCourseActivity course = openCourse();
        tap(course, "药物的命名");
        waitFor(() -> playing("cc101002"));
        settle(3);

        course.findViewById(R.id.ll_top).performClick();
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(chooser.getContentView(), "第二单元 药物的体内过程");
        tap(chooser.getContentView(), "第三章 药物的吸收");
        waitFor(() -> playing("cc101004"));
        assertShown(course, "第三章 药物的吸收", "药物的吸收");

        VideoPlayInfoBean record = VideoDBManager.getInstance().queryVideoPlayInfo("cc101002");
        assertNotNull(record);
        assertTrue(record.getPosition() > 0);
    }
}
