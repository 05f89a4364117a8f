package com.tellenix.page.course.shop;

import android.app.Activity;
import android.widget.TextView;

import com.tellenix.func.shop.order.OrderActivity;
import com.tellenix.xingtiku.Person;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import server.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * Buying a course from the course tab: the guide with its tabs, share and trial video, then the
 * order page with and without coupons, left unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CourseShopGuideActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void guideSharesAndOrdersTheCourseLeftUnpaid() throws Exception {
        Person person = Person.start("13800000001");
        person.tap("课程");
        person.tap("药学专业知识（二）精讲班（临床用药重点）");
        CourseShopGuideActivity guide = (CourseShopGuideActivity) person.next();
        for (String tab : new String[]{"介绍", "名师", "试听", "评价"}) {
            person.sees(tab);
        }
        guide.findViewById(R.id.iv_share).performClick();
        Person.waitFor(() -> guide.getSupportFragmentManager().findFragmentByTag("ShareDialog") != null);

        guide.findViewById(R.id.tv_audition).performClick();
        person.tap("继续播放");
        Person.waitFor(() -> guide.getPlayer().getPlayerStateStore().isPlaying());
        assertEquals("cc102001", guide.getCurrentPlayerInfoId());

        guide.findViewById(R.id.btn_buy).performClick();
        Activity order = person.next();
        assertEquals(OrderActivity.class, order.getClass());
        person.sees("药学专业知识（二）精讲班");
        person.sees("可用抵用券5张，每单限用5张");
        TextView paid = order.findViewById(R.id.tv_pay_count);
        assertEquals("￥575.0", paid.getText().toString());
        order.findViewById(R.id.cb_reduce_price_by_bond).performClick();
        assertEquals("￥580.0", paid.getText().toString());
        Person.waitFor(() -> order.findViewById(R.id.btn_pay).performClick() && ShadowDialog.getLatestDialog() != null);
        person.sees("支付失败");
    }
}
