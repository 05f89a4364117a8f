/*
 * Drives a logged-in home page through three Mine-tab rows in one test and reads back the screen
 * each row opens. The invite screen is checked for its income and invite totals and its masked
 * invitee numbers. Its two share buttons are then tapped: one is checked through the ShareSDK log
 * and the other through the dialog fragment it adds. The coupon screen is polled until its count
 * arrives. The agent row's browser intent is checked for its address, and that page is then
 * fetched over HTTP to confirm its text.
 */
package com.tellenix.shell.mine;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.tellenix.ui.activity.EsBrowserActivity;
import com.tellenix.ui.activity.InviteFriendActivity;
import com.tellenix.ui.activity.MyBondActivity;
import com.tellenix.xingtiku.FromStart;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The Mine tab's rows for a logged-in user: invite friends (totals, invitees, WeChat and
 * face-to-face invites), cash coupons and the agent-join page in the app's browser.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends FromStart {

    @Test
    public void inviteCouponsAndAgentRows() throws Exception {
        // Each row click below goes to this home page, not to the screen that the previous row
        // opened; those screens are only read.
        MainActivity home = MineRun.startLoggedIn("13800000001", "123456");

        MineRun.click(home, R.id.rlShare);
        InviteFriendActivity invite = open(InviteFriendActivity.class);
        // The invitee list fills in after a request answers, so the test polls until the last
        // invitee appears before reading all the texts at once.
        waitFor(() -> texts(invite).contains("1390***0013"));
        List<String> shown = texts(invite);
        assertTrue(shown.toString(), shown.contains("累计收入\n20.0元") && shown.contains("成功邀请\n2人"));
        assertTrue(shown.toString(), shown.contains("1390***0011") && shown.contains("1390***0012"));
        MineRun.click(invite, R.id.invite_wechat_layout);
        settle();
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").stream().anyMatch(log -> log.msg.contains("Wechat")));
        MineRun.click(invite, R.id.invite_face_layout);
        settle();
        // The face-to-face dialog is looked up under the tag DialogFragment's simple name, so it
        // is found only if the screen adds it under that tag; settle() before this lets the
        // fragment transaction run.
        DialogFragment qr = (DialogFragment) invite.getSupportFragmentManager().findFragmentByTag(DialogFragment.class.getSimpleName());
        assertNotNull(qr);
        assertNotNull(find(qr.getDialog().getWindow().getDecorView(), "面对面扫码邀请"));

        MineRun.click(home, R.id.rlCoins);
        MyBondActivity coupons = open(MyBondActivity.class);
        TextView total = coupons.findViewById(R.id.tv_my_bond_count);
        // The count is set only after the coupon request answers; polling first keeps the assert
        // from reading the view's initial text.
        waitFor(() -> "5".equals(total.getText().toString()));
        assertEquals("5", total.getText().toString());

        MineRun.click(home, R.id.rlAgent);
        EsBrowserActivity browser = open(EsBrowserActivity.class);
        String url = browser.getIntent().getStringExtra("url");
        assertEquals("http://m.quizapp.example/join.html?productType=XIYAO", url);
        // This is a real HTTP connection to the intent's address, so the host must be reachable
        // and answer 200.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (Scanner body = new Scanner(page.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole body as one token.
            assertTrue(body.useDelimiter("\\A").next().contains("执业西药师 代理加盟"));
        }
    }
}
