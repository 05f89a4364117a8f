/*
 * Drives the lucky-buy event page, reached by tapping the home banner, for three accounts with
 * different entry histories. The helpers find the lucky-buy banner page, open the order page
 * through the join button, read the latest popup window and collect views by id. The tests cover
 * an unpaid order, a paid one showing its new code, the double-chance tip, the cap on joins per
 * stage, the history and bond pages, and a stage card that must appear only once.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tellenix.func.shop.order.OrderActivity;
import com.tellenix.ui.view.LuckUserLiveView;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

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
public class LuckyBuyActivityTest extends FromStart {

    /** Logs in and taps the banner when the lucky-buy one is on show (the banner turns page by page). */
    private static Activity luckyBuy(String username) throws Exception {
        Activity home = loginHome(username);
        ViewPager banner = (ViewPager) home.findViewById(R.id.vp_banner);
        // The banner is stepped forward at most ten times. After each step the child whose left
        // edge equals the pager's scroll offset, which is the page on screen, is clicked.
        for (int page = 0; page < 10; page++) {
            banner.setCurrentItem(banner.getCurrentItem() + 1, false);
            settle();
            for (int i = 0; i < banner.getChildCount(); i++) {
                if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                    banner.getChildAt(i).performClick();
                }
            }
            // The intent from each click is taken off. Any banner other than the event's is passed
            // over, and the loop moves on.
            Intent intent = next();
            if (intent.getComponent().getClassName().equals(LuckyBuyActivity.class.getName())) {
                return open(intent);
            }
        }
        // Reached only when none of the ten pages opened the event.
        throw new AssertionError("no lucky-buy banner");
    }

    private static Activity join(Activity lucky) throws Exception {
        lucky.findViewById(R.id.tv_lucky_join_text).performClick();
        Intent intent = next();
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    private static PopupWindow tip() {
        // The application's latest popup window, or null when none has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Walks the view tree depth first and adds every view with the id, nested ones included, so
     * repeats are all counted.
     */
    private static void withId(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            withId(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    @Test
    public void bannerOpensTheEventsAndAnUnpaidJoinJoinsNothing() throws Exception {
        Activity lucky = luckyBuy("13800000001");
        assertTrue(texts(lucky).toString(), texts(lucky).contains("西药精讲课") && texts(lucky).contains("西药题库"));
        // three entries already, more than the event's two double chances
        assertNull(tip());

        Activity order = join(lucky);
        assertTrue(texts(order).toString(), texts(order).contains("一元购 西药精讲课") && texts(order).contains("￥1.0"));
        // No result status is set on PayTask here, and the pay click must end in the 支付失败 dialog
        // with no activity started.
        order.findViewById(R.id.btn_pay).performClick();
        settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("支付失败"));
        assertNull(started());
    }

    @Test
    public void paidJoinShowsItsLuckyCode() throws Exception {
        Activity order = join(luckyBuy("13800000001"));
        // Status 9000 is set before the click so that this payment counts as paid, and the join
        // state screen must then be launched.
        PayTask.setNextResultStatus("9000");
        order.findViewById(R.id.btn_pay).performClick();
        Intent intent = next();
        assertEquals(LuckBuyJoinStateActivity.class.getName(), intent.getComponent().getClassName());
        Activity state = open(intent);
        String shown = texts(state).toString();
        // The new code 10000002 follows the account's earlier code 10000001, and the page must not
        // be showing its retry text.
        assertTrue(shown, shown.contains("10000002") && !shown.contains("加载失败，点击重试"));
    }

    @Test
    public void doubleChanceTipForAUserWithFewEntries() throws Exception {
        // This account has fewer entries than the event's two double chances, so the tip must
        // already be showing once the page opens.
        Activity lucky = luckyBuy("20160001");
        PopupWindow tip = tip();
        assertTrue(tip != null && tip.isShowing());
        assertTrue(texts(tip.getContentView()).contains("您有二次双倍机会，参与即可获得双倍幸运码"));
    }

    @Test
    public void joinsAreLimitedToHalfTheStage() throws Exception {
        // On the 西药题库 event this account is past the per-stage cap, which the toast states as 50%.
        Activity lucky = luckyBuy("13800000002");
        tap(lucky, "西药题库");
        lucky.findViewById(R.id.tv_lucky_join_text).performClick();
        settle();
        assertEquals("超过当期购买数量(50%),请参与下期", ShadowToast.getTextOfLatestToast());
        // The refused join must leave no activity started.
        assertNull(started());
    }

    @Test
    public void winnersAndBondsOpenTheStageDetail() throws Exception {
        Activity lucky = luckyBuy("13800000001");
        // The live view of winners has no text to tap, so it is found by its type.
        find(root(lucky), LuckUserLiveView.class).performClick();
        Activity history = open(next());
        assertTrue(history instanceof LuckBuyHistoryActivity);
        assertTrue(texts(history).toString(), texts(history).contains("幸运号码10000004"));
        tap(history, "幸运号码10000004");
        assertEquals(LuckBuyDetailActivity.class.getName(), next().getComponent().getClassName());

        lucky.findViewById(R.id.tv_lucky_ticket).performClick();
        Activity bonds = open(next());
        assertTrue(bonds instanceof LuckBuyMyBondActivity);
        // The bond page must show 5 and a row for stage 1 joined twice, and that row leads to the
        // same detail page as a winner's row.
        assertTrue(texts(bonds).toString(), texts(bonds).contains("5") && texts(bonds).contains("第1期 参与2次"));
        tap(bonds, "第1期 参与2次");
        assertEquals(LuckBuyDetailActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theStageCardIsShownOnce() throws Exception {
        Activity lucky = luckyBuy("13800000001");
        List<View> titles = new ArrayList<>();
        // Every view with the title id under this header is collected, so a card added twice would
        // give a count of 2.
        withId(lucky.findViewById(R.id.luckbuy_header_5_layout), R.id.lucky_buy_title, titles);
        assertEquals(1, titles.size());
        assertEquals("已开奖至第2期", ((TextView) titles.get(0)).getText().toString());
    }
}
