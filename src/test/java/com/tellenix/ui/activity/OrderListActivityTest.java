package com.tellenix.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.tellenix.xingtiku.Person;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * My book orders from the Mine tab: both orders listed, an order's delivery trace shown, its
 * tracking number copied, the trace hidden again.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void ordersListedWithTheirTraceAndTrackingNumberCopied() throws Exception {
        Person person = Person.start("13800000001");
        person.tap("我的");
        person.tap("我的订单");
        assertEquals(OrderListActivity.class, person.next().getClass());
        person.sees("执业西药师历年真题");
        person.sees("执业西药师考试辅导教材（全四册）");

        person.tap("查看物流");
        View trace = person.sees("快件到达 北京东城营业点，正在派送");
        person.tap("运单编号：SF1000000001");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1000000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("单号已经复制到剪切板", ShadowToast.getTextOfLatestToast());

        person.tap("物流信息");
        Person.waitFor(() -> !trace.isShown());
    }
}
