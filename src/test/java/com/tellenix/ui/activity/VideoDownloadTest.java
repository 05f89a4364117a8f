/*
 * Downloads two videos as 13800000002 and then exercises the downloaded list. The course page is
 * opened with the network on, which is turned off before the pick page, and each download raises
 * the 下载提醒 prompt. The record of cc101002 is rewritten twice in the database, first too old, then
 * owned by another user, and each version is checked through assertRefused. After that the valid
 * list is shown, one video plays offline, and all downloads are deleted.
 */
package com.tellenix.ui.activity;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.oblelio.cvplayer.CVPlayer;
import com.oblelio.cvplayer.PlayerStateStore;
import com.tellenix.util.EncryptUtil;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.xingtiku.FromStart;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static com.tellenix.ui.activity.AppUser.network;
import static com.tellenix.ui.activity.AppUser.openCourse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloads as 13800000002: the course page's download button opens the pick page of the chapter;
 * picked videos download (after the mobile-data prompt); 课程 → 已下载 lists them, plays one
 * offline in the full-screen page, and edit → 全选 → 删除 empties the list.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest extends FromStart {

    private static void download(VideoSelectDownloadActivity pick, String title, int count) throws Exception {
        tap(pick, title);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(prompt.getWindow().getDecorView(), "下载提醒"));
        confirm();
        // count is the running total of downloaded entries in the database, so successive calls
        // pass 1 and then 2.
        waitFor(() -> VideoDBManager.getInstance().getDownloadedInfos().size() == count);
    }

    /** 课程 → 已下载 → 药物的命名 gives the refusal and no full-screen page. */
    private static void assertRefused(MainActivity home, String refusal) throws Exception {
        // Each call enters 已下载 fresh from the home page and leaves by back.
        tap(home, "已下载");
        VideoDownloadActivity downloads = open(VideoDownloadActivity.class);
        tap(downloads, "药物的命名");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(refusal, find(dialog.getWindow().getDecorView(), refusal));
        // started() being null confirms the refusal opened no full-screen page.
        assertNull(started());
        // Dismissing it keeps this dialog from being taken as the latest one by a later lookup.
        dialog.dismiss();
        back();
    }

    @Test
    public void downloadManageAndPlayOffline() throws Exception {
        network(true);
        MainActivity home = loginHome("13800000002");
        VideoCourseActivity course = openCourse(home);
        // The network is turned off after the course page has loaded, so the pick page and
        // downloads run without it.
        network(false);
        course.findViewById(R.id.ib_download).performClick();
        VideoSelectDownloadActivity pick = open(VideoSelectDownloadActivity.class);
        assertShown(pick, "第一章 药物与药物命名");
        pick.findViewById(R.id.tv_select_definition).performClick();
        AlertDialog definitions = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick(1) picks the second entry of the definition list, which must set the
        // label to 高清.
        shadowOf(definitions.getListView()).performItemClick(1);
        settle(1);
        assertEquals("高清", ((TextView) pick.findViewById(R.id.tv_select_definition)).getText().toString());
        download(pick, "药物与药学专业知识", 1);
        download(pick, "药物的命名", 2);

        back();
        // Two backs leave the pick page and the course page, returning to home.
        back();
        // The checks that stay: a download older than 180 days, or of another user, does not play.
        VideoDownloadInfo naming = VideoDBManager.getInstance().getDownloadInfo("cc101002");
        // 181 days before now is one day past the 180-day limit named in the refusal.
        VideoDBManager.getInstance().insertOrReplace(naming.setCreateTimeStamp(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(181)));
        assertRefused(home, "此视频文件下载超过180天，已失效，请删除重新下载。");
        // The timestamp is reset to now so only the owner mismatch remains; the owner becomes md5
        // of 13800000001 while 13800000002 is logged in.
        VideoDBManager.getInstance().insertOrReplace(naming.setCreateTimeStamp(System.currentTimeMillis())
                .setDownloadUserId(EncryptUtil.md5("13800000001")));
        assertRefused(home, "和下载的用户不匹配，无法继续操作,请登录原账户后重试");

        tap(home, "已下载");
        VideoDownloadActivity downloads = open(VideoDownloadActivity.class);
        assertShown(downloads, "已下载", "下载中", "药物与药学专业知识", "药物的命名", "未观看");
        // Only the prefix is checked, since the free-space figure depends on the machine.
        assertTrue(((TextView) downloads.findViewById(R.id.tv_free_space)).getText().toString().startsWith("剩余空间"));

        tap(downloads, "药物与药学专业知识");
        FullScreenVideoActivity offline = open(FullScreenVideoActivity.class);
        PlayerStateStore store = CVPlayer.getInstance(offline).getPlayerStateStore();
        // Waits for both the expected video id and player readiness before reading the chapter
        // name.
        waitFor(() -> "cc101001".equals(store.getCurrentPlayerInfoId()) && store.isPlayerReady());
        assertEquals("离线视频", store.getChapterName());
        back();

        // A delete click outside edit mode must leave both rows in place.
        downloads.findViewById(R.id.btn_delete).performClick();
        settle(1);
        assertShown(downloads, "药物与药学专业知识", "药物的命名");
        // The delete menu item enters edit mode, which 全选 and then 删除 act on.
        shadowOf(downloads).clickMenuItem(R.id.action_delete);
        settle(1);
        downloads.findViewById(R.id.btn_selectall).performClick();
        settle(1);
        downloads.findViewById(R.id.btn_delete).performClick();
        // 暂无数据 appears only once every download has been removed.
        waitFor(() -> find(downloads.getWindow().getDecorView(), "暂无数据") != null);
    }
}
