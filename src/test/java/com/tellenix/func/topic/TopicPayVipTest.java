package com.tellenix.func.topic;

import android.app.Activity;

import com.tellenix.ui.activity.TopicPayActivity;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.StubServer;

import static com.tellenix.func.topic.AppSteps.open;
import static com.tellenix.func.topic.AppSteps.root;
import static com.tellenix.func.topic.AppSteps.settle;
import static com.tellenix.func.topic.AppSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A question-bank VIP is refused buying it again: no order is started. */
@RunWith(RobolectricTestRunner.class)
public class TopicPayVipTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void vipIsRefusedBuyingAgain() throws Exception {
        Activity home = AppSteps.startLoggedIn("13800000002");
        tap(root(home), "购买");
        Activity pay = open(TopicPayActivity.class);
        settle(20);
        pay.findViewById(R.id.tv_pay).performClick();
        settle();
        assertEquals("您已经是题库VIP会员，无需重复购买", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
