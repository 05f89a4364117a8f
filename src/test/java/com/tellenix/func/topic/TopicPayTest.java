package com.tellenix.func.topic;

import android.app.Activity;

import com.tellenix.func.shop.order.OrderActivity;
import com.tellenix.global.UserInfoManager;
import com.tellenix.ui.activity.TopicPayActivity;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Buying question-bank VIP: the purchase page shows the product's price and what VIP opens; 购买
 * opens the order for the product's question-bank VIP at that price; the payment stand-in leaves
 * it unpaid, so the user stays without VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicPayTest extends FromStart {

    @Test
    public void buyingOpensTheOrderAtThePriceAndStaysUnpaid() throws Exception {
        Activity home = loginHome("13800000001");
        tap(home, "购买");
        Activity pay = open(TopicPayActivity.class);
        settle(4);
        List<String> shown = texts(pay);
        assertTrue(shown.toString(), shown.contains("开通题库VIP会员：298.0元") && shown.contains("全部章节的练习题不限次数作答，附详细解析"));

        pay.findViewById(R.id.tv_pay).performClick();
        Activity order = open(OrderActivity.class);
        shown = texts(order);
        assertTrue(shown.toString(), shown.contains("执业西药师题库VIP") && shown.toString().contains("原价:￥298.0"));
        order.findViewById(R.id.btn_pay).performClick();
        settle(4);
        shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("支付失败"));
        assertFalse(UserInfoManager.getInstance(RuntimeEnvironment.getApplication()).isTopicVip2());
    }
}
