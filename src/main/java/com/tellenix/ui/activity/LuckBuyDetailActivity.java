/*
 * Shows one lucky-buy round: onCreate places a LuckyBuyDetailBottomFragment for the event and
 * stage from the launch extra, and that fragment reports back through updateJoinUi. updateJoinUi
 * stores the round, the user's entry count and the drawn flag, which onClick later reads. The join
 * button either moves to the lucky-buy list for a drawn round, or, after a login check through
 * Login2Activity, enforces the half-of-total limit and opens an order for this event.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.bean.LuckyBean;
import com.tellenix.bean.doorbell.LuckyBuyDoorBell;
import com.tellenix.func.shop.order.OrderActivity;
import com.tellenix.func.shop.order.OrderDoorBell;
import com.tellenix.func.shop.order.OrderType;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.fragment.LuckyBuyDetailBottomFragment;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 幸运购某一期的详情
 * 上方为本期详情（{@link LuckyBuyDetailBottomFragment}），下方为参与栏
 */
public class LuckBuyDetailActivity extends TrackedActivity implements View.OnClickListener {

    private static final String EXTRA_DOOR_BELL = "doorBell";

    private LinearLayout joinLayout;
    private TextView joinDescView;
    private TextView joinTextView;

    /**
     * These three fields start unset and are filled only by updateJoinUi, so onClick has to handle
     * a tap that comes before the fragment reports.
     */
    private LuckyBean luckyBean;
    private int userEntryCount;
    private boolean drawn;

    public static void start(Context context, LuckyBuyDoorBell doorBell) {
        Intent intent = new Intent(context, LuckBuyDetailActivity.class);
        intent.putExtra(EXTRA_DOOR_BELL, doorBell);
        context.startActivity(intent);
    }

    /**
     * 本期数据加载后由详情 fragment 调用，刷新参与栏
     *
     * @param entries 自己在本期的参与次数
     * @param drawn   本期是否已开奖
     * @param won     自己是否中奖
     */
    public void updateJoinUi(LuckyBean bean, int entries, boolean drawn, boolean won) {
        // The state is stored before the views change, so a tap right after this call already sees
        // the new round and drawn flag.
        this.luckyBean = bean;
        this.userEntryCount = entries;
        this.drawn = drawn;
        joinLayout.setVisibility(View.VISIBLE);
        // While the round is open, the hint under the button appears only once the user has at
        // least one entry.
        if (!drawn) {
            // 进行中：参与本期
            joinTextView.setText(R.string.activity_lucky_buy_join);
            if (entries > 0) {
                joinDescView.setVisibility(View.VISIBLE);
                joinDescView.setText(R.string.lucky_bottom_tip_after_join);
            } else {
                joinDescView.setVisibility(View.GONE);
            }
        } else {
            // 已开奖：去参与当前进行中的一期
            joinTextView.setText(R.string.activity_luck_buy_join_success_join_game);
            if (won) {
                joinDescView.setVisibility(View.VISIBLE);
                joinDescView.setText("恭喜你已中奖");
            } else {
                joinDescView.setVisibility(View.GONE);
            }
        }
    }

    private boolean isOverBuyLimit() {
        // 同首页：本期参与次数不能超过总人次的一半
        return userEntryCount > (int) (luckyBean.getEvent().getPeopleNum() * 0.5);
    }

    @Override
    public void onClick(View view) {
        // A drawn round cannot be joined, so the button opens the current rounds and closes this
        // page, with no login needed.
        if (drawn) {
            LuckyBuyActivity.start(this);
            finish();
            return;
        }
        // If the user is not logged in, the runnable waits until login succeeds, and it reads
        // luckyBean and userEntryCount at that later moment.
        Login2Activity.runWhenLoggedIn(this, new Runnable() {
            @Override
            public void run() {
                // Both the bean and its event must be present; otherwise the data is still loading
                // and only a toast is shown.
                if (luckyBean != null && luckyBean.getEvent() != null) {
                    LuckyBean.EventBean event = luckyBean.getEvent();
                    if (isOverBuyLimit()) {
                        ToastHelper.showToastNow("超过当期购买数量(50%),请参与下期", Toast.LENGTH_SHORT);
                        return;
                    }
                    // The event id is sent as a String, with the memo and price, and the last
                    // argument is false.
                    OrderDoorBell bell = new OrderDoorBell(OrderType.LuckBuy, String.valueOf(event.getId()), event.getMemo(), event.getPrice(), false);
                    Map<String, Object> data = new HashMap<>();
                    // The map carries the event id, the current stage and the recharge count under
                    // the keys the order flow reads.
                    data.put("eventId", event.getId());
                    data.put("stageId", event.getNowStage());
                    data.put("luck_buy_double_times", event.getRechargeNum());
                    bell.setData(data);
                    // The order's quantity cap comes from the event's maxRechargeNum, which is
                    // separate from the half-of-total check above.
                    bell.setBuyCountLimit(event.getMaxRechargeNum());
                    OrderActivity.startOrder(LuckBuyDetailActivity.this, bell);
                } else {
                    ToastHelper.showToastNow("数据加载中..", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_buy_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.fanhui);
        toolbar.setTitle(R.string.lucky_buy_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        joinLayout = (LinearLayout) findViewById(R.id.lucky_buy_join_layout);
        joinDescView = (TextView) findViewById(R.id.tv_lucky_join_desc);
        joinTextView = (TextView) findViewById(R.id.tv_lucky_join_text);
        joinTextView.setOnClickListener(this);

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            LuckyBuyDoorBell doorBell = (LuckyBuyDoorBell) getIntent().getSerializableExtra(EXTRA_DOOR_BELL);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, LuckyBuyDetailBottomFragment.newInstance(doorBell.getEventId(), doorBell.getStageNo()))
                    .commit();
        }
    }
}
