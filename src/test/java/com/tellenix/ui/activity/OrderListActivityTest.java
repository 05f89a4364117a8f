/*
 * Checks the order list reached from the Mine tab and then the delivery trace of one order. The
 * trace view is captured while it is shown, so the final wait checks that the same view stops
 * being shown after 物流信息 is tapped.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.tellenix.xingtiku.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * My book orders from the Mine tab: both orders listed, an order's delivery trace shown, its
 * tracking number copied, the trace hidden again.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest extends FromStart {

    @Test
    public void ordersListedWithTheirTraceAndTrackingNumberCopied() throws Exception {
        Activity home = loginHome("13800000001");
        tap(home, "我的");
        tap(home, "我的订单");
        Activity orders = open(next());
        assertEquals(OrderListActivity.class, orders.getClass());
        sees(orders, "执业西药师历年真题");
        sees(orders, "执业西药师考试辅导教材（全四册）");

        tap(orders, "查看物流");
        View trace = sees(orders, "快件到达 北京东城营业点，正在派送");
        // The row's text carries the 运单编号： label, but the clipboard must hold only the bare
        // number.
        tap(orders, "运单编号：SF1000000001");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // getItemAt(0) reads the first item of the primary clip.
        assertEquals("SF1000000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("单号已经复制到剪切板", ShadowToast.getTextOfLatestToast());

        tap(orders, "物流信息");
        // isShown is false once the view or any ancestor is not visible, so collapsing a parent
        // also passes.
        waitFor(() -> !trace.isShown());
    }
}
