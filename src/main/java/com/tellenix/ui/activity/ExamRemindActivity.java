/*
 * Shows an exam reminder screen: a greeting with the login name, the days left until the current
 * product's exam animated as a count, a list of exam notes, and a button that opens a calendar
 * app. onCreate binds views through ButterKnife. loadData then fetches the reminder JSON on a new
 * thread and reports back through the Handler, which either fills the RecyclerView and starts the
 * count or shows the empty view. testInfo is written on the worker thread and read on the main
 * thread after the message arrives. A reload from the error view shows the loading view and calls
 * loadData again.
 */
package com.tellenix.ui.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.TestInfoBean;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.GlobalApplication;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.adapter.TestInfoAdapter;
import com.tellenix.ui.view.DayTimer;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ToastHelper;
import com.tellenix.video.util.NetworkUtil;
import com.xinghengedu.escode.R;

@Route(path = "/news/kaoshitixing")
public class ExamRemindActivity extends TrackedActivity {
    /**
     * Values for Message.what: 0 fills the list and starts the count, 1 shows the empty view and
     * hides the list.
     */
    public static final int MSG_SHOW_CONTENT = 0;
    public static final int MSG_SHOW_EMPTY = 1;
    @BindView(R.id.tv_daytime)
    DayTimer mDayTimer;
    @BindView(R.id.rcv_info)
    RecyclerView mRecyclerView;
    /**
     * Set by loadData's worker thread; stays null until a non-empty response has been parsed.
     */
    TestInfoBean testInfo;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_username)
    TextView mUsername;
    @BindView(R.id.tv_test)
    TextView mTestType;
    @BindView(R.id.test_info_changefaces)
    ChangingFaces2 mChangingFace;
    private String className = getClass().getName();

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_CONTENT:
                    // Each time content is shown, a new adapter is built from the whole bean.
                    mRecyclerView.setAdapter(new TestInfoAdapter(testInfo));
                    mChangingFace.showContentView();
                    startCountdownAnimation();
                    break;
                case MSG_SHOW_EMPTY:
                    mChangingFace.showEmptyView();
                    mRecyclerView.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Fetches exam info on a background thread. If the response is empty, the error view is shown
     * on the handler's thread. With no network, the error view is shown at once.
     */
    private void loadData() {
        // Only the network check runs on the calling thread; the request and the parsing run on
        // the new thread.
        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String url = ApiUrls.getRemindUrl(
                            GlobalApplication.getUserInfoManager().getUsername2(), GlobalApplication.getAppProduct().getProductType());
                    // The request blocks the worker thread; an empty or null result falls through
                    // to the network error view below.
                    String json = NetUtil.getInstance(getApplicationContext()).request(NetUtil.CacheType.NetFirst, url);
                    if (!TextUtils.isEmpty(json)) {
                        testInfo = TestInfoBean.objectFromData(json);
                        Message message = new Message();
                        // An empty notes list selects MSG_SHOW_EMPTY, so neither the list nor the
                        // countdown is shown even if a day count came back.
                        if (CollectionUtils2.isEmpty(testInfo.getNotes())) {
                            message.what = MSG_SHOW_EMPTY;
                        } else message.what = MSG_SHOW_CONTENT;
                        handler.sendMessage(message);
                    } else {
                        // Posted to the main-thread handler because views can't be changed from
                        // the worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mChangingFace.showNetErrorView();
                            }
                        });
                    }
                }
            }).start();
        } else {
            mChangingFace.showNetErrorView();
        }
    }

    private void initView() {
        initToolbar();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Guests see a fixed greeting; logged-in users see it with their login name appended.
        if (!UserInfoManager.getInstance().isLoggedIn()) {
            mUsername.setText("星恒游客学员");
        } else
            mUsername.setText("星恒学员" + UserInfoManager.getInstance().getLoginName());
        mTestType.setText("距离" + AppProductManager.getInstance().getCurrentAppProduct2().getProductCnName() + "考试还有");
        mRecyclerView.setLayoutManager(mLayoutManager);
        mChangingFace.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                mChangingFace.showLoadingView();
                loadData();
            }
        });
    }

    private void initToolbar() {
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("考试提醒");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.fanhui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        mToolbar.setNavigationContentDescription("返回");
    }

    /**
     * Counts the day display from 0 up to getLeft() at 70 ms per day after a 500 ms delay; for
     * example 30 days runs 2100 ms. A negative count leaves the timer untouched.
     */
    public void startCountdownAnimation() {
        if (testInfo.getLeft() < 0)
            return;
        ValueAnimator mCountdownAnimator = ValueAnimator.ofInt(0, testInfo.getLeft()).setDuration(testInfo.getLeft() * 70);
        mCountdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is an Integer because the animator was built with ofInt.
                final int count = (int) animation.getAnimatedValue();
                mDayTimer.setText(String.valueOf(count));
                mDayTimer.postInvalidate();
            }
        });
        mCountdownAnimator.setStartDelay(500);
        mCountdownAnimator.start();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ButterKnife.bind(this);
        // loadData runs before initView, so with no network showNetErrorView is called before the
        // reload listener is set.
        loadData();
        initView();
    }

    @OnClick(R.id.rl_set_clock)
    public void onclick() {
        try {
            Intent intent = new Intent();
            // Build.VERSION.SDK holds the API level as a string; level 8 and above target one
            // calendar package, lower levels the other.
            int sysVersion = Integer.parseInt(Build.VERSION.SDK);
            if (sysVersion >= 8) {
                intent.setComponent(new ComponentName(
                        "com.android.calendar",
                        "com.android.calendar.LaunchActivity"));
            } else {
                intent.setComponent(new ComponentName(
                        "com.google.android.calendar",
                        "com.android.calendar.LaunchActivity"));
            }
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToastNow("打开日历失败", Toast.LENGTH_SHORT);
        }
    }
}
