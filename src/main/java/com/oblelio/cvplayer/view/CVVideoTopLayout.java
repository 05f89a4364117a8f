/*
 * A status strip for the player that inflates a network icon, a battery progress bar and a
 * charging flag, and keeps them current from system broadcasts. On attach it registers one
 * receiver for connectivity changes and one for battery changes, keeping the sticky battery intent
 * that registration returns; on detach it unregisters both. onSizeChanged() refreshes both
 * indicators straight away from the current connectivity and that stored intent, so they show
 * values before the next broadcast arrives.
 */
package com.oblelio.cvplayer.view;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.oblelio.cvplayer.R;

/**
 * 显示网速和电量
 */
public class CVVideoTopLayout extends RelativeLayout {

    private LayoutInflater mInflater;

    public CVVideoTopLayout(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public CVVideoTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public CVVideoTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        init();
    }

    // 网络判断
    private ImageView mNetworkState;
    // 电量控制
    private ProgressBar mPowerProgressState;
    // 充电标志
    private ImageView mChargingFlag;

    private void init() {
        View inflate = mInflater.inflate(R.layout.cv_view_full_screen_palyer_view_top_clock_and_net, this, true);
        mNetworkState = (ImageView) inflate.findViewById(R.id.iv_status_wifi);
        mPowerProgressState = (ProgressBar) inflate.findViewById(R.id.progress_status_power);
        mChargingFlag = (ImageView) inflate.findViewById(R.id.iv_charing_flag);
    }


    private void setNetStatusChange(Context context) {
        // 统计当前的网络
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = null;
        NetworkInfo mobileInfo = null;
        if (cm != null) {
            wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        }
        // Mobile is checked first, so with both mobile and Wi-Fi connected the mobile icon is
        // shown; with neither, or no ConnectivityManager, the icon is hidden.
        if (mobileInfo != null && mobileInfo.isConnected()) {
            mNetworkState.setVisibility(VISIBLE);
            mNetworkState.setImageResource(R.drawable.cv_ic_mobile_status);
        } else if (wifiInfo != null && wifiInfo.isConnected()) {
            mNetworkState.setVisibility(VISIBLE);
            mNetworkState.setImageResource(R.drawable.cv_ic_wifi_status);
        } else {
            mNetworkState.setVisibility(GONE);
        }
    }

    private void setPowerChange(Intent intent) {
        // A null intent, as before the first attach, leaves status and level at 0, which reads as
        // not charging with an empty bar; a missing extra reads as -1.
        int battery_status = 0;
        int battery_current_level = 0;
        if (intent != null) {
            battery_status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // 获取当前电量
            battery_current_level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        }
        final boolean isCharging = battery_status == BatteryManager.BATTERY_STATUS_CHARGING
                || battery_status == BatteryManager.BATTERY_STATUS_FULL;

        setPowerState(battery_current_level, isCharging);
    }
    private void setPowerState(int battery_current_level, boolean isCharging) {
        // While charging or full the bar is set to 0 and the charging flag is shown instead of the
        // level; otherwise the flag is hidden and the bar shows the raw EXTRA_LEVEL value.
        if (isCharging) {
            // 充电的时候
            mChargingFlag.setVisibility(VISIBLE);
            mPowerProgressState.setProgress(0);
        } else {
            // 未充电的时候
            mChargingFlag.setVisibility(GONE);
            mPowerProgressState.setProgress(battery_current_level);

        }

    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isInEditMode() {
        return super.isInEditMode();
    }

    /**
     * Guards against registering the receivers twice and against unregistering them when they were
     * never registered.
     */
    private boolean mAttached;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mAttached) {
            mAttached = true;
            // 网络环境变化
            if (mVideoNetStatusReceive == null) {
                mVideoNetStatusReceive = new VideoNetStatusReceive();
            }
            IntentFilter netIntentFilter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
            getContext().registerReceiver(mVideoNetStatusReceive, netIntentFilter);
            // 充电或者电量变化监听广播
            if (mVideoPowerStatusReceive == null) {
                mVideoPowerStatusReceive = new VideoPowerStatusReceive();
            }
            IntentFilter powerIntentFilter = new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns its latest intent,
            // which onSizeChanged() uses to show the battery state without waiting for a
            // broadcast.
            mRegisterPowerStatusIntent = getContext().registerReceiver(
                    mVideoPowerStatusReceive, powerIntentFilter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAttached) {
            // Both receivers are unregistered so the Context no longer holds them after the view
            // leaves the window.
            try {
                getContext().unregisterReceiver(mVideoNetStatusReceive);
                getContext().unregisterReceiver(mVideoPowerStatusReceive);
            } catch (IllegalArgumentException e) {// receiver not registered
            }

            mAttached = false;
        }
    }


    /**
     * 接收电量充电状态广播
     */
    private class VideoPowerStatusReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each battery broadcast carries the status and level extras that setPowerChange()
            // reads.
            setPowerChange(intent);
        }
    }

    /**
     * 得到充电状态广播
     */
    private VideoPowerStatusReceive mVideoPowerStatusReceive;
    private ValueAnimator valueAnimator;
    private Intent mRegisterPowerStatusIntent;

    /***
     *
     * 接收网络状态变化广播
     */
    private class VideoNetStatusReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The connectivity broadcast itself is not read; the current state is queried again
            // from ConnectivityManager.
            setNetStatusChange(context);
        }
    }

    /**
     * 得到网络状态广播
     */
    private VideoNetStatusReceive mVideoNetStatusReceive;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Refreshing here covers the first layout after attach, when no broadcast may have arrived
        // yet; before the first attach the stored intent is null.
        setNetStatusChange(getContext());
        setPowerChange(mRegisterPowerStatusIntent);
    }

}
