/*
 * Drives the live tab from login to the screens its lessons open. A running lesson goes through
 * the live entrance to the live player, and the interactive lesson opens the interactive room. An
 * unknown room shows a failure dialog with retry. Last week's replay plays in the full-screen
 * player for the class owner and is refused to another user. liveTab and lastWeek hold the shared
 * steps, and each started screen is followed with next and open.
 */
package com.tellenix.shell.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.bokecc.dwlivedemo_new.activity.PcLivePlayActivity;
import com.gensee.live.InteractiveLiveActivity;
import com.tellenix.bokecc.live.BokeccLiveEntranceActivity;
import com.tellenix.contract.AppComponent;
import com.tellenix.ui.activity.FullScreenVideoActivity;
import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The live tab from the app's start against the server stand-in (data/video.json): 13800000002
 * holds course 101, whose live class 31 has lesson 501 running today in room A1B2C3D4E5F60718 and
 * lesson 504 of last week with its replay (cc101002, cc101004); lesson 505, running today too, is
 * in the interactive live room 60718293.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest extends FromStart {

    private static Activity liveTab(String username) throws Exception {
        // Logs in as the given user and opens the live tab, returning the home activity that hosts
        // it.
        Activity home = loginHome(username);
        tap(home, "直播");
        return home;
    }

    /** Opens 往期课表 and picks last week. */
    private static void lastWeek(Activity home) throws Exception {
        // The history button opens a dialog whose ListView lists weeks by label.
        home.findViewById(com.xinghengedu.shell1.R.id.tv_look_history).performClick();
        ListView weeks = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Last week's label is 第N周, where N is the current week of the year minus one. For
        // example, week 20 gives 第19周.
        String last = "第" + (Calendar.getInstance().get(Calendar.WEEK_OF_YEAR) - 1) + "周";
        // Each row whose adapter item equals that label is clicked, so the adapter's items are
        // compared as label strings.
        for (int i = 0; i < weeks.getAdapter().getCount(); i++) {
            if (last.equals(weeks.getAdapter().getItem(i))) {
                weeks.performItemClick(weeks.getChildAt(i), i, i);
            }
        }
        settle();
        // After settling, the page must show that week's timetable heading.
        assertTrue(texts(home).toString(),
                texts(home).contains(last + "课程表"));
    }

    @Test
    public void runningLessonOpensTheLiveRoom() throws Exception {
        Activity home = liveTab("13800000002");
        tap(home, "药一高频考点直播");
        // Tapping the running lesson starts the entrance activity, with the lesson's room in
        // room_id.
        Intent entrance = next();
        assertEquals(BokeccLiveEntranceActivity.class.getName(), entrance.getComponent().getClassName());
        assertEquals("A1B2C3D4E5F60718", entrance.getStringExtra("room_id"));

        Activity page = open(entrance);
        Activity room = open(next());
        // The entrance starts the live player and finishes itself, so it does not stay under the
        // player.
        assertTrue(page.isFinishing());
        assertTrue(room instanceof PcLivePlayActivity);
        List<String> texts = texts(room);
        // The player's first text names lesson 501 and the user's number.
        assertTrue(texts.toString(), texts.get(0).contains("直播 501") && texts.get(0).contains("13800000002"));
    }

    @Test
    public void shortAddressLessonOpensTheInteractiveRoom() throws Exception {
        Activity home = liveTab("13800000002");
        RecyclerView lessons = home.findViewById(com.xinghengedu.shell1.R.id.recycler_view);
        // The interactive lesson may lie below the visible rows. The list scrolls 200 pixels at a
        // time until the row appears or the list can scroll no further.
        while (find(lessons, "药一互动答疑直播") == null && lessons.canScrollVertically(1)) {
            lessons.scrollBy(0, 200);
            settle();
        }
        tap(lessons, "药一互动答疑直播");
        Activity room = open(next());
        assertTrue(room instanceof InteractiveLiveActivity);
        // The room's first text joins the room, the lesson and the title on separate lines.
        assertEquals("互动直播间 60718293\n直播 505\n药一互动答疑直播", texts(room).get(0));
    }

    @Test
    public void unknownRoomFailsWithRetry() throws Exception {
        // A bare activity hosts the start, so no tab or lesson list is involved.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppComponent.getInstance().getPageNavigator().startBokeccLive(host, "", "0000000000000000", "123456", null,
                "501", 1002, "13800000002", "学员二");
        // The entrance page opens, and entering the room fails with a dialog that gives both the
        // failure and its reason.
        Activity page = open(next());
        Dialog failed = ShadowDialog.getLatestDialog();
        List<String> texts = texts(failed.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("进入直播间失败") && texts.contains("直播间不存在"));
        // Pressing retry makes another attempt.
        tap(failed.getWindow().getDecorView(), "重试");
        settle();
        // Retrying fails again and shows a new dialog in place of the old one.
        assertTrue(ShadowDialog.getLatestDialog() != failed && ShadowDialog.getLatestDialog().isShowing());
        // No further screen was started, and the entrance stays open behind the dialog.
        assertNull(started());
        assertTrue(!page.isFinishing());
    }

    @Test
    public void lastWeeksReplayPlaysInFullScreen() throws Exception {
        Activity home = liveTab("13800000002");
        lastWeek(home);
        tap(home, "看回放");
        Intent player = next();
        assertEquals(FullScreenVideoActivity.class.getName(), player.getComponent().getClassName());
        // The replay starts the full-screen player on the first replay, cc101002.
        assertEquals("cc101002", player.getStringExtra("video_id"));
        View page = open(player).getWindow().getDecorView();
        // the player asks first on a mobile network, as this host's network is
        tap(page, "继续播放");
        settle();
        // The first replay's title, ending in (1), and the 10:00 label must be shown once playing
        // has begun.
        assertTrue(texts(page).toString(), texts(page).contains("药一命名与吸收直播(1)") && texts(page).contains("10:00"));

        // The next button moves to the second replay, which needs the same confirmation before it
        // plays.
        page.findViewById(com.oblelio.cvplayer.R.id.ib_next).performClick();
        settle();
        tap(page, "继续播放");
        settle();
        assertTrue(texts(page).toString(), texts(page).contains("药一命名与吸收直播(2)"));
    }

    @Test
    public void replayWithoutTheClassIsRefused() throws Exception {
        // 13800000001 does not hold course 101, so the replay is refused with a purchase dialog,
        // and no screen starts.
        Activity home = liveTab("13800000001");
        lastWeek(home);
        tap(home, "看回放");
        settle();
        List<String> texts = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("您需要购买课程才能观看"));
        assertNull(started());
    }
}
