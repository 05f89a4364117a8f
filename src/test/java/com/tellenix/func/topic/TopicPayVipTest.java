/*
 * Logs in with the second account and reaches the purchase page through the 购买 tap. Pressing pay
 * there brings up the refusal toast, and the test checks that no order screen was started.
 */
package com.tellenix.func.topic;

import android.app.Activity;

import com.tellenix.ui.activity.TopicPayActivity;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A question-bank VIP is refused buying it again: no order is started. */
@RunWith(RobolectricTestRunner.class)
public class TopicPayVipTest extends FromStart {

    @Test
    public void vipIsRefusedBuyingAgain() throws Exception {
        Activity home = loginHome("13800000002");
        tap(home, "购买");
        Activity pay = open(TopicPayActivity.class);
        settle();
        pay.findViewById(R.id.tv_pay).performClick();
        settle();
        assertEquals("您已经是题库VIP会员，无需重复购买", ShadowToast.getTextOfLatestToast());
        // A null from started() means nothing was launched after the refusal.
        assertNull(started());
    }
}
