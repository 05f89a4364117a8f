/*
 * Opens the course page, picks a chapter from its chooser and goes through the download button to
 * the pick page. It then taps a video there and checks both the refusal toast and that the
 * download store holds no record for that video.
 */
package com.tellenix.ui.activity;

import android.widget.PopupWindow;

import com.tellenix.video.db.VideoDBManager;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.tellenix.ui.activity.AppUser.openCourse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new download needs the video's download role: in 第二章 药物剂型 (a video of role 0) the pick
 * page refuses it and no download starts.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSelectDownloadActivityTest extends FromStart {

    @Test
    public void videoWithoutDownloadRoleIsNotDownloaded() throws Exception {
        VideoCourseActivity course = openCourse();
        // The top bar opens the chapter chooser as a popup window, and settle lets it appear
        // before it is read as the latest popup.
        course.findViewById(R.id.ll_top).performClick();
        settle(1);
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(chooser.getContentView(), "第二章 药物剂型");
        course.findViewById(R.id.ib_download).performClick();
        // open asserts that the activity the download button started is the pick page, and then
        // shows it.
        VideoSelectDownloadActivity pick = open(VideoSelectDownloadActivity.class);
        assertShown(pick, "第二章 药物剂型");

        tap(pick, "药物剂型与制剂");
        assertEquals("您没有下载该视频的权限", ShadowToast.getTextOfLatestToast());
        // Two seconds of app time let any queued download work run, so the null check below is not
        // passed just because it ran too early.
        settle(2);
        assertNull(VideoDBManager.getInstance().getDownloadInfo("cc101003"));
    }
}
