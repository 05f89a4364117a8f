/*
 * Walks a purchase from the course tab for the user 13800000001. A course row opens its guide
 * page, which shows four tabs, opens the share dialog, plays the trial video and, through its buy
 * button, leads to the order page. On the order page the total is checked with and without the
 * coupon reduction, and paying ends in a failure dialog. The qualifier gives a 360x1200dp screen.
 */
package com.tellenix.page.course.shop;

import android.app.Activity;
import android.widget.TextView;

import com.tellenix.func.shop.order.OrderActivity;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * Buying a course from the course tab: the guide with its tabs, share and trial video, then the
 * order page with and without coupons, left unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CourseShopGuideActivityTest extends FromStart {

    @Test
    public void guideSharesAndOrdersTheCourseLeftUnpaid() throws Exception {
        Activity home = loginHome("13800000001");
        tap(home, "课程");
        tap(home, "药学专业知识（二）精讲班（临床用药重点）");
        CourseShopGuideActivity guide = open(next());
        for (String tab : new String[]{"介绍", "名师", "试听", "评价"}) {
            sees(guide, tab);
        }
        guide.findViewById(R.id.iv_share).performClick();
        // The share dialog is a fragment added under the tag ShareDialog, possibly after the click
        // returns, so the test polls the fragment manager.
        waitFor(() -> guide.getSupportFragmentManager().findFragmentByTag("ShareDialog") != null);

        guide.findViewById(R.id.tv_audition).performClick();
        // The trial player shows a continue prompt before playing, so the test confirms it, then
        // waits for the player state to report playing.
        tap(guide, "继续播放");
        waitFor(() -> guide.getPlayer().getPlayerStateStore().isPlaying());
        assertEquals("cc102001", guide.getCurrentPlayerInfoId());

        guide.findViewById(R.id.btn_buy).performClick();
        Activity order = open(next());
        assertEquals(OrderActivity.class, order.getClass());
        sees(order, "药学专业知识（二）精讲班");
        sees(order, "可用抵用券5张，每单限用5张");
        TextView paid = order.findViewById(R.id.tv_pay_count);
        // With the reduction applied, the total is 575.0.
        assertEquals("￥575.0", paid.getText().toString());
        // Clicking the coupon box removes the reduction, and the total returns to the course price
        // of 580.0, a difference of 5.0.
        order.findViewById(R.id.cb_reduce_price_by_bond).performClick();
        assertEquals("￥580.0", paid.getText().toString());
        // performClick returns true only when a click listener ran, so pay is clicked again on
        // each poll until the button is wired and a dialog has appeared.
        waitFor(() -> order.findViewById(R.id.btn_pay).performClick() && ShadowDialog.getLatestDialog() != null);
        sees(order, "支付失败");
    }
}
