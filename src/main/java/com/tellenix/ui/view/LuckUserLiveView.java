/*
 * Fetches the lucky-user list for the current product from the mobile service and shows it in a
 * two-page flipper, refilling each page with the next user as it flips. Separate views cover
 * loading, error and empty. loadUsers cancels any running request and shows loading; on completion
 * it picks Empty or Success from the stored users, and an error shows the error view, which
 * reloads on tap. Attaching to a window starts a load, while detaching cancels the subscription
 * and stops flipping. currentIndex loops over the user list and is shared between the flip
 * callback and each new response.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.LuckUserList;
import com.tellenix.global.AppProductManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.ui.activity.LuckBuyHistoryActivity;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.LogUtil;
import com.tellenix.util.TextStyler;
import com.tellenix.util.rx.CancelableSubscriber;
import com.xinghengedu.escode.R;
import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 获取幸运用户的实时情况
 * <li>
 * 中奖信息展示控件。调用{@link #loadUsers()}加载中奖用户数据
 * </li>
 *
 */

public class LuckUserLiveView extends LinearLayout implements MyViewFlipper.OnPageFlippedListener {
    public static final String TAG = "LuckUserLiveView";
    private View errorView;
    private View loadingView;
    private View emptyView;
    private MyViewFlipper flipper;

    /**
     * Replaced only by a non-empty response, so an empty reply leaves the previous users on
     * screen.
     */
    private final List<LuckUserList.LuckUserBean> users = new ArrayList<>();
    /**
     * Held so that release can cancel the request in flight.
     */
    private Subscription subscription;

    /**
     * Values accepted by setViewState; each one shows exactly one of the four child views and
     * hides the rest.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_EMPTY = 3;

    /**
     * Source-only marker on setViewState's parameter; it is not kept in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ViewState {
    }

    public LuckUserLiveView(Context context) {
        this(context, null);
    }

    public LuckUserLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckUserLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_luck_user_live, this);
        errorView = findViewById(R.id.ll_loading_error);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUsers();
            }
        });
        loadingView = findViewById(R.id.ll_loading);
        emptyView = findViewById(R.id.ll_loading_empty);
        flipper = (MyViewFlipper) findViewById(R.id.view_flipper);
        // Only two pages are ever created; onPageFlipped rewrites their contents, so any number of
        // users cycles through these two views.
        for (int i = 0; i < 2; i++) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_luck_buy_live, flipper, false);
            flipper.addView(v, CollectionUtils2.defaultLayoutParams());
        }
        flipper.setOnPageFlippedListener(this);
        setViewState(STATE_LOADING);
    }

    /**
     * 释放资源，取消网络请求
     */
    public void release() {
        // Cancelling drops pending callbacks, so a late response cannot change the views after
        // detach or after a newer load starts.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (flipper != null) {
            flipper.stopFlipping();
        }
    }

    @Override
    public void onPageFlipped(int position) {
        try {
            // The position is treated as one-based here: position 1 maps to child 0, and
            // setViewState passes 1 and 2 to fill both pages.
            View childView = flipper.getChildAt(position - 1);
            if (childView == null) {
                LogUtil.logError(TAG, "childView =null");
                return;
            }
            CircleImageView circleImageView = (CircleImageView) childView.findViewById(R.id.user_icon);
            if (circleImageView == null) {
                return;
            }
            TextView tvTitle1 = (TextView) childView.findViewById(R.id.tv_title1);
            TextView tvDesc1 = (TextView) childView.findViewById(R.id.tv_desc1);

            // currentIndex picks the user for this page; with an empty list get throws and the
            // catch below only logs it.
            LuckUserList.LuckUserBean luckUserBean = users.get(currentIndex);
            if (TextStyler.isNotEmpty(luckUserBean.getUserIconUrl())) {
                Picasso.with(circleImageView.getContext())
                        .load(luckUserBean.getUserIconUrl())
                        .placeholder(R.drawable.ic_luck_buy_icon_place_holder)
                        .error(R.drawable.ic_luck_buy_icon_place_holder)
                        .into(circleImageView);
            }
            tvTitle1.setText(TextStyler.maskPhone(luckUserBean.getUsername()));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // getGetTime is treated as epoch milliseconds and shown as a date only, in the device
            // locale.
            String time = sdf.format(new Date(luckUserBean.getGetTime()));
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(time);
            stringBuilder.append("    中奖");
            stringBuilder.append(TextStyler.colorText(luckUserBean.getEvent_name(), getContext().getResources().getColor(R.color.textColorRed)));
            tvDesc1.setText(stringBuilder);
            // Advance and wrap: with 3 users, index 2 fills this page and the index resets to 0
            // for the next flip.
            currentIndex++;
            if (currentIndex >= users.size()) {
                currentIndex = 0;
            }
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
        }
    }

    private int currentIndex = 0;

    /**
     * 加载幸运用户列表
     */
    public void loadUsers() {
        // Cancelling first prevents two responses from both writing into users.
        release();
        setViewState(STATE_LOADING);
        subscription = ServiceFactory.createMobileService().getHistoryLuckyUsers(AppProductManager.getCurrentProduct().getProductType())
                .map(new Func1<LuckUserList, List<LuckUserList.LuckUserBean>>() {

                    @Override
                    public List<LuckUserList.LuckUserBean> call(LuckUserList luckUserList) {
                        return luckUserList.getLuckUserBeen();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelableSubscriber<List<LuckUserList.LuckUserBean>>() {
                    @Override
                    public void onCompleted() {
                        updateViewState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setViewState(STATE_ERROR);
                    }

                    @Override
                    public void onNext(List<LuckUserList.LuckUserBean> luckUserBeen) {
                        // A null or empty list is ignored rather than clearing users;
                        // updateViewState then decides from whatever users already holds.
                        if (!CollectionUtils2.isEmpty(luckUserBeen)) {
                            users.clear();
                            users.addAll(luckUserBeen);
                            // The clamp keeps the index valid for a shorter list: index 4 with 3
                            // new users becomes 2. With a longer list the index is unchanged.
                            currentIndex = Math.min(luckUserBeen.size() - 1, currentIndex);
                        }
                    }
                });
    }

    public void updateViewState() {
        // A list kept from an earlier successful load still counts as Success even if the latest
        // reply was empty.
        if (CollectionUtils2.isEmpty(users)) {
            setViewState(STATE_EMPTY);
        } else {
            setViewState(STATE_SUCCESS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts a fresh load, cancelling any request left over.
        loadUsers();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }


    public void setViewState(@ViewState int state) {
        // All four views are hidden first, so exactly one is visible after the switch.
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        flipper.setVisibility(GONE);
        switch (state) {
            case STATE_LOADING:
                loadingView.setVisibility(VISIBLE);
                flipper.stopFlipping();
                // While loading, a tap on the whole view already opens the history screen.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LuckBuyHistoryActivity.start(v.getContext());
                    }
                });
                break;
            case STATE_SUCCESS:
                flipper.setVisibility(VISIBLE);
                flipper.startFlipping();
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LuckBuyHistoryActivity.start(v.getContext());
                    }
                });
                // Fills both pages at once, advancing currentIndex by two, instead of leaving them
                // blank until the first flips.
                onPageFlipped(1);
                onPageFlipped(2);
                break;
            case STATE_ERROR:
                errorView.setVisibility(VISIBLE);
                // The whole view takes no taps in this state; the error view's own listener still
                // triggers a reload.
                setOnClickListener(null);
                flipper.stopFlipping();
                break;
            case STATE_EMPTY:
                setOnClickListener(null);
                emptyView.setVisibility(VISIBLE);
                flipper.stopFlipping();
                break;
            default:
                break;
        }
    }
}
