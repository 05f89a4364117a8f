package com.tellenix.ui.activity;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.oblelio.cvplayer.CVPlayer;
import com.tellenix.bean.VideoPlayInfoFromServer;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.model.VideoPlayInfoBean;
import com.tellenix.xingtiku.FromStart;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.tellenix.ui.activity.AppUser.network;
import static com.tellenix.ui.activity.AppUser.openCourse;
import static com.tellenix.ui.activity.AppUser.playing;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course learning page as 13800000002 reaches it (tab 课程, the course held): a tapped video
 * plays, the chapter chosen in 选择章节 plays, and the video played before keeps its record. Back
 * on the tab, the course row continues the last video, all three records reach the server, and a
 * unit button opens the course at that unit. Away from the page (its download page) and back, a
 * playing video goes on and a video the person paused stays paused.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCourseActivityTest extends FromStart {

    private static long stored(String videoId) {
        VideoPlayInfoBean record = VideoDBManager.getInstance().queryVideoPlayInfo(videoId);
        assertNotNull(videoId, record);
        return record.getPosition();
    }

    @Test
    public void chapterSwitchKeepsEveryRecordForTheCourseTabAndTheServer() throws Exception {
        network(true);
        MainActivity home = loginHome("13800000002");
        VideoCourseActivity course = openCourse(home);
        tap(course, "药物的命名");
        waitFor(() -> playing("cc101002"));
        settle(3);

        course.findViewById(R.id.ll_top).performClick();
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(chooser.getContentView(), "第二单元 药物的体内过程");
        tap(chooser.getContentView(), "第三章 药物的吸收");
        waitFor(() -> playing("cc101004"));
        assertShown(course, "第三章 药物的吸收", "药物的吸收");
        assertTrue(stored("cc101002") > 0);
        settle(3);

        back();
        assertTrue(stored("cc101001") > 0);
        long resumeAt = stored("cc101004");
        assertTrue(resumeAt > 0);
        assertShown(home, "继续学习", "药物的吸收");
        // The upload started after watching has put all three on the server.
        waitFor(() -> serverIds().containsAll(Arrays.asList("cc101001", "cc101002", "cc101004")));

        tap(home, "药物的吸收");
        open(VideoCourseActivity.class);
        waitFor(() -> playing("cc101004"));
        assertTrue(CVPlayer.getInstance(home).getPlayerStateStore().getCurrentCVPlayerInfo().getCurrentPosition() >= resumeAt);
        back();

        tap(home, "第二单元 药物的体内过程");
        VideoCourseActivity unit = open(VideoCourseActivity.class);
        assertShown(unit, "第三章 药物的吸收");
    }

    @Test
    public void aVideoPausedByThePersonStaysPausedWhenThePageComesBack() throws Exception {
        VideoCourseActivity course = openCourse();
        awayAndBack(course);
        waitFor(() -> playing("cc101001"));

        ((ViewGroup) course.findViewById(R.id.ll_root)).getChildAt(0).findViewById(com.oblelio.cvplayer.R.id.ib_play).performClick();
        waitFor(() -> !playing("cc101001"));
        awayAndBack(course);
        settle(3);
        assertFalse(playing("cc101001"));
    }

    /** Opens the download page from the course page and goes back. */
    private static void awayAndBack(VideoCourseActivity course) throws Exception {
        course.findViewById(R.id.ib_download).performClick();
        open(VideoSelectDownloadActivity.class);
        back();
    }

    private static List<String> serverIds() {
        List<String> ids = new ArrayList<>();
        try {
            VideoPlayInfoFromServer videos = ServiceFactory.createApiService().getVideoPlayInfo("13800000002",
                    UserInfoManager.getInstance().getUniqueDeviceId(), "XIYAO", null).execute().body();
            for (VideoPlayInfoFromServer.VideoPlayInfoResponse video : videos.getList()) {
                ids.add(video.getVideoId());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return ids;
    }
}
