package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.tellenix.func.shop.order.OrderActivity;
import com.tellenix.ui.view.LuckUserLiveView;
import com.xinghengedu.escode.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lucky buy from the app's start: the server stand-in's banner (data/topics.json) links
 * LUCKBUY:, whose events are in data/luckybuy.json (西药精讲课: 6 people a stage, 2 double
 * chances; stage 2 running with 13800000001's code 10000001).
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyBuyActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        FromStart.endProcess();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> shown(Activity activity) {
        return FromStart.texts(activity.getWindow().getDecorView(), new ArrayList<String>());
    }

    /** Logs in and taps the banner when the lucky-buy one is on show (the banner turns page by page). */
    private static Activity luckyBuy(String username) throws Exception {
        Activity home = FromStart.loginHome(username);
        ViewPager banner = (ViewPager) home.findViewById(R.id.vp_banner);
        for (int page = 0; page < 10; page++) {
            banner.setCurrentItem(banner.getCurrentItem() + 1, false);
            FromStart.settle();
            for (int i = 0; i < banner.getChildCount(); i++) {
                if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                    banner.getChildAt(i).performClick();
                }
            }
            Intent intent = FromStart.next();
            if (intent.getComponent().getClassName().equals(LuckyBuyActivity.class.getName())) {
                return FromStart.open(intent);
            }
        }
        throw new AssertionError("no lucky-buy banner");
    }

    private static Activity join(Activity lucky) throws Exception {
        lucky.findViewById(R.id.tv_lucky_join_text).performClick();
        Intent intent = FromStart.next();
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        return FromStart.open(intent);
    }

    private static PopupWindow tip() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void bannerOpensTheEventsAndAnUnpaidJoinJoinsNothing() throws Exception {
        Activity lucky = luckyBuy("13800000001");
        assertTrue(shown(lucky).toString(), shown(lucky).contains("西药精讲课") && shown(lucky).contains("西药题库"));
        // three entries already, more than the event's two double chances
        assertNull(tip());

        Activity order = join(lucky);
        assertTrue(shown(order).toString(), shown(order).contains("一元购 西药精讲课") && shown(order).contains("￥1.0"));
        order.findViewById(R.id.btn_pay).performClick();
        FromStart.settle();
        assertTrue(FromStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<String>())
                .contains("支付失败"));
        assertNull(FromStart.started());
    }

    @Test
    public void paidJoinShowsItsLuckyCode() throws Exception {
        Activity order = join(luckyBuy("13800000001"));
        PayTask.setNextResultStatus("9000");
        order.findViewById(R.id.btn_pay).performClick();
        Intent intent = FromStart.next();
        assertEquals(LuckBuyJoinStateActivity.class.getName(), intent.getComponent().getClassName());
        Activity state = FromStart.open(intent);
        String shown = shown(state).toString();
        assertTrue(shown, shown.contains("10000002") && !shown.contains("加载失败，点击重试"));
    }

    @Test
    public void doubleChanceTipForAUserWithFewEntries() throws Exception {
        Activity lucky = luckyBuy("20160001");
        PopupWindow tip = tip();
        assertTrue(tip != null && tip.isShowing());
        assertTrue(FromStart.texts(tip.getContentView(), new ArrayList<String>()).contains("您有二次双倍机会，参与即可获得双倍幸运码"));
    }

    @Test
    public void joinsAreLimitedToHalfTheStage() throws Exception {
        Activity lucky = luckyBuy("13800000002");
        FromStart.tap(lucky.getWindow().getDecorView(), "西药题库");
        FromStart.settle();
        lucky.findViewById(R.id.tv_lucky_join_text).performClick();
        FromStart.settle();
        assertEquals("超过当期购买数量(50%),请参与下期", ShadowToast.getTextOfLatestToast());
        assertNull(FromStart.started());
    }

    @Test
    public void winnersAndBondsOpenTheStageDetail() throws Exception {
        Activity lucky = luckyBuy("13800000001");
        find(lucky.getWindow().getDecorView(), LuckUserLiveView.class).performClick();
        Activity history = FromStart.open(FromStart.next());
        assertTrue(history instanceof LuckBuyHistoryActivity);
        assertTrue(shown(history).toString(), shown(history).contains("幸运号码10000004"));
        FromStart.tap(history.getWindow().getDecorView(), "幸运号码10000004");
        assertEquals(LuckBuyDetailActivity.class.getName(), FromStart.next().getComponent().getClassName());

        lucky.findViewById(R.id.tv_lucky_ticket).performClick();
        Activity bonds = FromStart.open(FromStart.next());
        assertTrue(bonds instanceof LuckBuyMyBondActivity);
        assertTrue(shown(bonds).toString(), shown(bonds).contains("5") && shown(bonds).contains("第1期 参与2次"));
        FromStart.tap(bonds.getWindow().getDecorView(), "第1期 参与2次");
        assertEquals(LuckBuyDetailActivity.class.getName(), FromStart.next().getComponent().getClassName());
    }
}
