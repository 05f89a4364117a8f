package com.tellenix.shell.mine;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.tellenix.ui.activity.EsBrowserActivity;
import com.tellenix.ui.activity.InviteFriendActivity;
import com.tellenix.ui.activity.MyBondActivity;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The Mine tab's rows for a logged-in user: invite friends (totals, invitees, WeChat and
 * face-to-face invites), cash coupons and the agent-join page in the app's browser.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void inviteCouponsAndAgentRows() throws Exception {
        MainActivity home = MineRun.startLoggedIn("13800000001", "123456");

        MineRun.click(home, R.id.rlShare);
        InviteFriendActivity invite = MineRun.next(InviteFriendActivity.class);
        MineRun.waitFor(() -> MineRun.texts(invite.getWindow().getDecorView()).contains("1390***0013"));
        List<String> shown = MineRun.texts(invite.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("累计收入\n20.0元") && shown.contains("成功邀请\n2人"));
        assertTrue(shown.toString(), shown.contains("1390***0011") && shown.contains("1390***0012"));
        MineRun.click(invite, R.id.invite_wechat_layout);
        MineRun.settle();
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").stream().anyMatch(log -> log.msg.contains("Wechat")));
        MineRun.click(invite, R.id.invite_face_layout);
        MineRun.settle();
        DialogFragment qr = (DialogFragment) invite.getSupportFragmentManager().findFragmentByTag(DialogFragment.class.getSimpleName());
        assertNotNull(qr);
        assertNotNull(MineRun.find(qr.getDialog().getWindow().getDecorView(), "面对面扫码邀请"));

        MineRun.click(home, R.id.rlCoins);
        MyBondActivity coupons = MineRun.next(MyBondActivity.class);
        TextView total = coupons.findViewById(R.id.tv_my_bond_count);
        MineRun.waitFor(() -> "5".equals(total.getText().toString()));
        assertEquals("5", total.getText().toString());

        MineRun.click(home, R.id.rlAgent);
        EsBrowserActivity browser = MineRun.next(EsBrowserActivity.class);
        String url = browser.getIntent().getStringExtra("url");
        assertEquals("http://m.quizapp.example/join.html?productType=XIYAO", url);
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (Scanner body = new Scanner(page.getInputStream(), "UTF-8")) {
            assertTrue(body.useDelimiter("\\A").next().contains("执业西药师 代理加盟"));
        }
    }
}
