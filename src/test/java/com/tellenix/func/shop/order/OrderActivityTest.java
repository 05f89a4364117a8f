/*
 * Follows a purchase from the home page's course tab through the course guide. Buying while logged
 * out must open Login2Activity, and after logging in with a trial account the order page's pay
 * button must show the refusal in a snackbar.
 */
package com.tellenix.func.shop.order;

import android.app.Activity;
import android.widget.TextView;

import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Buying logged out asks for a login first; a trial account that logs in gets the order page but is
 * refused at payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class OrderActivityTest extends FromStart {

    @Test
    public void loggedOutBuyAsksForLoginAndTrialAccountIsRefusedAtPayment() throws Exception {
        Activity home = home();
        open(next());
        tap(home, "课程");
        tap(home, "药学专业知识（二）精讲班（临床用药重点）");
        Activity guide = open(next());
        tap(guide, "购买");
        Activity page = open(next());
        assertEquals(Login2Activity.class, page.getClass());
        // These credentials belong to a trial account, which the payment step refuses further
        // down.
        login(page, "20160001", "123456");

        Activity order = open(next());
        assertEquals(OrderActivity.class, order.getClass());
        sees(order, "立即支付").performClick();
        // The refusal appears asynchronously, so the wait polls until the snackbar text view
        // exists and shows exactly this message.
        waitFor(() -> order.findViewById(R.id.snackbar_text) != null
                && "试听账号不能购买，请先注册并登录".equals(((TextView) order.findViewById(R.id.snackbar_text)).getText().toString()));
    }
}
