/*
 * Shows the result of joining a one-yuan lucky-buy stage by polling the server for the user's
 * latest lucky codes until one tied to the payment order passed to start appears. start packs the
 * stage number, event id and order number into the intent, and onCreate reads them back and calls
 * loadJoinState. loadJoinState shows a loading view, polls every ten seconds and hands each
 * matching detail to showDetail on the main thread. showDetail writes the stage and code into the
 * text view, hides the join button and announces the order through EventBus and OrderManager.
 * Errors show the error view, whose reload calls loadJoinState again.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.LuckBuyLatestLuckCodes;
import com.tellenix.func.shop.order.OrderManager;
import com.tellenix.func.shop.order.OrderMessage;
import com.tellenix.func.shop.order.OrderType;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.view.PressAlphaTextView;
import com.tellenix.util.rx.CancelableSubscriber;
import com.tellenix.util.TextStyler;
import com.xinghengedu.escode.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class LuckBuyJoinStateActivity extends TrackedActivity {


    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.tv_join_success)
    TextView mTvJoinSuccess;
    @BindView(R.id.tv_join_num)
    TextView mTvJoinNum;
    @BindView(R.id.tv_open_game_time)
    TextView mTvOpenGameTime;
    @BindView(R.id.tv_look_opening_state)
    PressAlphaTextView mTvLookOpeningState;
    @BindView(R.id.tv_game_sample_role)
    TextView mTvGameSampleRole;
    @BindView(R.id.tv_play_again)
    TextView mTvPlayAgain;
    @BindView(R.id.tv_join_game)
    PressAlphaTextView mTvJoinGame;
    @BindView(R.id.changeFaces)
    ChangingFaces2 mChangeFaces2;
    /**
     * Seeded from the intent, then overwritten by showDetail with the stage of the matched code.
     */
    private int stageNo;
    private int eventId;
    /**
     * Order number a returned code must carry to count as this purchase; it is compared with
     * TextUtils.equals.
     */
    private String payOrderNo;

    private void loadJoinState() {
        mChangeFaces2.showLoadingView();
        // Shared by takeUntil and filter, so polling ends and the UI is fed on the same condition.
        final Func1<LuckBuyLatestLuckCodes.Detail, Boolean> DetailFilter = new Func1<LuckBuyLatestLuckCodes.Detail, Boolean>() {
            @Override
            public Boolean call(LuckBuyLatestLuckCodes.Detail detail) {
                return TextUtils.equals(payOrderNo,detail.getPayOrderNo());
            }
        };
        Subscription loadSubscription = ServiceFactory.createApiService()
                .getLuckBuyLatestLuckCodes(UserInfoManager.getInstance(getApplicationContext()).getUsername2(), eventId)
                .flatMap(new Func1<LuckBuyLatestLuckCodes, Observable<LuckBuyLatestLuckCodes.Detail>>() {
                    @Override
                    public Observable<LuckBuyLatestLuckCodes.Detail> call(LuckBuyLatestLuckCodes luckBuyLatestLuckCodes) {
                        latestCodes = luckBuyLatestLuckCodes;
                        return Observable.from(luckBuyLatestLuckCodes.getQcodes());
                    }
                })
                .repeatWhen(
                        new Func1<Observable<? extends Void>, Observable<?>>() {
                            @Override
                            public Observable<?> call(Observable<? extends Void> observable) {
                                return observable.delay(10, TimeUnit.SECONDS);
                            }
                        }
                )
                .retry(3)
                .takeUntil(DetailFilter
                )
                .filter(DetailFilter
                )
                .take(10)
                .toSortedList(new Func2<LuckBuyLatestLuckCodes.Detail, LuckBuyLatestLuckCodes.Detail, Integer>() {
                    @Override
                    public Integer call(LuckBuyLatestLuckCodes.Detail detail, LuckBuyLatestLuckCodes.Detail detail2) {
                        return detail.getQcode().compareTo(detail2.getQcode());
                    }
                })
                .concatMap(new Func1<List<LuckBuyLatestLuckCodes.Detail>, Observable<LuckBuyLatestLuckCodes.Detail>>() {
                    @Override
                    public Observable<LuckBuyLatestLuckCodes.Detail> call(List<LuckBuyLatestLuckCodes.Detail> details) {
                        return Observable.from(details);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelableSubscriber<LuckBuyLatestLuckCodes.Detail>() {
                    @Override
                    public void onNext(LuckBuyLatestLuckCodes.Detail detail) {
                        showDetail(detail);
                        mChangeFaces2.showContentView();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mChangeFaces2.showErrorView();
                    }

                });
        // With no match the repeat loop keeps requesting every ten seconds for as long as this
        // subscription lives.
        getOnDestoryCencelHelper().add(loadSubscription);

    }

    private LuckBuyLatestLuckCodes latestCodes;

    /**
     * Keys DATA1, DATA2 and DATA3 must match the reads in onCreate; eventId comes first in the
     * parameters but is stored under DATA2.
     */
    public static void start(Context context, int eventId, int stageNo, String payOrderNo) {
        Intent intent = new Intent(context, LuckBuyJoinStateActivity.class);
        intent.putExtra("DATA1", stageNo);
        intent.putExtra("DATA2", eventId);
        intent.putExtra("DATA3",payOrderNo);
        context.startActivity(intent);
    }

    /**
     * Called from onNext on the main thread, once per matched code.
     */
    private void showDetail(LuckBuyLatestLuckCodes.Detail detail) {
        SpannableStringBuilder join = new SpannableStringBuilder();
        join.append("参与期号：")
                .append(detail.getStageNo() + "")
                .append(",")
                .append("奖券号:")
                .append(TextStyler.colorText(detail.getQcode(), 0xffff0000))
                .append("...");
        mTvJoinNum.setText(join);
        this.stageNo = detail.getStageNo();
        mTvJoinGame.setVisibility(View.GONE);
        // The title template has $num replaced by the stage just stored, e.g. stage 12 gives
        // 一元购12期; the event id is sent as a string and the type as the LuckBuy ordinal.
        OrderMessage orderMessage = new OrderMessage(payOrderNo, OrderType.LuckBuy.ordinal(), eventId + "", "一元购$num期".replace("$num", String.valueOf(stageNo)), null);
        // The same message goes both to EventBus subscribers and to OrderManager.publish.
        EventBus.getDefault().post(orderMessage);
        OrderManager.getInstance(getApplicationContext()).publish(orderMessage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_buy_join_success);
        ButterKnife.bind(this);
        // Missing extras default to 0 for the numbers and null for the order number; a null order
        // number matches only codes whose order number is also null.
        this.stageNo = getIntent().getIntExtra("DATA1", 0);
        this.eventId = getIntent().getIntExtra("DATA2", 0);
        this.payOrderNo= getIntent().getStringExtra("DATA3");
        mToobar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mChangeFaces2.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus status) {
                loadJoinState();
            }
        });
        loadJoinState();
    }

    /**
     * Opens the main lucky-buy screen and closes this one, so pressing back does not return here.
     */
    @OnClick(R.id.tv_join_game)
    public void onJoinGameClick() {
        LuckyBuyActivity.start(mActivity);
        finish();
    }
}
