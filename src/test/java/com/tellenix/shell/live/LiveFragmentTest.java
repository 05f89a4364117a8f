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
import com.tellenix.ui.activity.FromStart;
import com.tellenix.ui.activity.FullScreenVideoActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.StubServer;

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
public class LiveFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        FromStart.endProcess();
    }

    private static Activity liveTab(String username) throws Exception {
        Activity home = FromStart.loginHome(username);
        FromStart.tap(home.getWindow().getDecorView(), "直播");
        FromStart.settle();
        return home;
    }

    private static List<String> shown(View root) {
        return FromStart.texts(root, new ArrayList<String>());
    }

    /** Opens 往期课表 and picks last week. */
    private static void lastWeek(Activity home) throws Exception {
        home.findViewById(com.xinghengedu.shell1.R.id.tv_look_history).performClick();
        ListView weeks = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        String last = "第" + (Calendar.getInstance().get(Calendar.WEEK_OF_YEAR) - 1) + "周";
        for (int i = 0; i < weeks.getAdapter().getCount(); i++) {
            if (last.equals(weeks.getAdapter().getItem(i))) {
                weeks.performItemClick(weeks.getChildAt(i), i, i);
            }
        }
        FromStart.settle();
        assertTrue(shown(home.getWindow().getDecorView()).toString(),
                shown(home.getWindow().getDecorView()).contains(last + "课程表"));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void runningLessonOpensTheLiveRoom() throws Exception {
        Activity home = liveTab("13800000002");
        FromStart.tap(home.getWindow().getDecorView(), "药一高频考点直播");
        Intent entrance = FromStart.next();
        assertEquals(BokeccLiveEntranceActivity.class.getName(), entrance.getComponent().getClassName());
        assertEquals("A1B2C3D4E5F60718", entrance.getStringExtra("room_id"));

        Activity page = FromStart.open(entrance);
        Activity room = FromStart.open(FromStart.next());
        assertTrue(page.isFinishing());
        assertTrue(room instanceof PcLivePlayActivity);
        List<String> texts = shown(room.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.get(0).contains("直播 501") && texts.get(0).contains("13800000002"));
    }

    @Test
    public void shortAddressLessonOpensTheInteractiveRoom() throws Exception {
        Activity home = liveTab("13800000002");
        RecyclerView lessons = home.findViewById(com.xinghengedu.shell1.R.id.recycler_view);
        while (FromStart.find(lessons, "药一互动答疑直播") == null && lessons.canScrollVertically(1)) {
            lessons.scrollBy(0, 200);
            FromStart.settle();
        }
        FromStart.tap(lessons, "药一互动答疑直播");
        Activity room = FromStart.open(FromStart.next());
        assertTrue(room instanceof InteractiveLiveActivity);
        assertEquals("互动直播间 60718293\n直播 505\n药一互动答疑直播", shown(room.getWindow().getDecorView()).get(0));
    }

    @Test
    public void unknownRoomFailsWithRetry() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppComponent.getInstance().getPageNavigator().startBokeccLive(host, "", "0000000000000000", "123456", null,
                "501", 1002, "13800000002", "学员二");
        Activity page = FromStart.open(FromStart.next());
        Dialog failed = ShadowDialog.getLatestDialog();
        List<String> texts = shown(failed.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("进入直播间失败") && texts.contains("直播间不存在"));
        FromStart.tap(failed.getWindow().getDecorView(), "重试");
        FromStart.settle();
        assertTrue(ShadowDialog.getLatestDialog() != failed && ShadowDialog.getLatestDialog().isShowing());
        assertNull(FromStart.started());
        assertTrue(!page.isFinishing());
    }

    @Test
    public void lastWeeksReplayPlaysInFullScreen() throws Exception {
        Activity home = liveTab("13800000002");
        lastWeek(home);
        FromStart.tap(home.getWindow().getDecorView(), "看回放");
        Intent player = FromStart.next();
        assertEquals(FullScreenVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("cc101002", player.getStringExtra("video_id"));
        View page = FromStart.open(player).getWindow().getDecorView();
        // the player asks first on a mobile network, as this host's network is
        FromStart.tap(page, "继续播放");
        FromStart.settle();
        assertTrue(shown(page).toString(), shown(page).contains("药一命名与吸收直播(1)") && shown(page).contains("10:00"));

        page.findViewById(com.oblelio.cvplayer.R.id.ib_next).performClick();
        FromStart.settle();
        FromStart.tap(page, "继续播放");
        FromStart.settle();
        assertTrue(shown(page).toString(), shown(page).contains("药一命名与吸收直播(2)"));
    }

    @Test
    public void replayWithoutTheClassIsRefused() throws Exception {
        Activity home = liveTab("13800000001");
        lastWeek(home);
        FromStart.tap(home.getWindow().getDecorView(), "看回放");
        FromStart.settle();
        List<String> texts = shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("您需要购买课程才能观看"));
        assertNull(FromStart.started());
    }
}
