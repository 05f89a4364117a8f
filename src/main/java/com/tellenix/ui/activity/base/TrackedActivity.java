/*
 * Base activity that ties work to the lifecycle. Requests in the two CancelableRequests holders
 * are cancelled on pause and on destroy, and the main-thread Handler is cleared on destroy. The
 * resumed flag and the analytics pause and resume calls track when the page is in front. The
 * launch Intent and each later one from onNewIntent go through handleIntent, which subclasses
 * override. A usage-time record in a static field is shared by all instances: recordAppStartTime
 * creates and inserts it once, and each later onPause stamps the logout time and updates it.
 */
package com.tellenix.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.tellenix.bean.eslog.UserSoftUseTime;
import com.tellenix.data.topic.EverStarLogOperator;
import com.tellenix.net.CancelableRequests;
import com.tellenix.util.LogUtil;

/**
 * 跟踪页面的基类，封装了一些常用的根据页面生命周期的操作
 * 例如:记录页面停留时间
 */
public class TrackedActivity extends FullScreenActivity {

    /**
     * Bound to the main looper; onDestroy removes everything queued on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 页面停止时需要取消请求的管理器,可以设置一些网络请求，当页面停止时取消操作
     *
     * @see #mOnDestoryCencelHelper
     */
    private final CancelableRequests mOnPauseCancelHelper = new CancelableRequests();

    /**
     * 页面销毁时需要取消请求的管理器,可以设置一些网络请求，当页面销毁时取消操作
     *
     * @see #mOnPauseCancelHelper
     */
    private final CancelableRequests mOnDestoryCencelHelper = new CancelableRequests();

    private boolean resumed;
    protected AppCompatActivity mActivity;
    protected String TAG = getClass().getSimpleName();
    /**
     * Static, so one record spans all tracked activities; once created it stays non-null, and
     * later calls only update this same record.
     */
    private static UserSoftUseTime mSoftUserTime;

    public CancelableRequests getOnDestoryCencelHelper() {
        return mOnDestoryCencelHelper;
    }

    public CancelableRequests getOnPauseCancelHelper() {
        return mOnPauseCancelHelper;
    }

    public TrackedActivity() {
        mIsFullScreen = false;
    }

    public boolean isActivityResumed() {
        return resumed;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is set before handleIntent, so subclass overrides can already use it.
        mActivity = this;
        LogUtil.logInfo(getClass().getSimpleName(), "onCreate" + System.currentTimeMillis());
        handleIntent(getIntent());
    }

    @Override
    protected void onStart() {
        LogUtil.logInfo(getClass().getSimpleName(), "onStart" + System.currentTimeMillis());
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        /** 页面销毁时取消请求 */
        mOnDestoryCencelHelper.cancelAll();
        // Passing null removes every callback and message queued on this handler, so none of them
        // runs after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the new intent is handled here; getIntent() still returns the old one unless a
        // subclass calls setIntent.
        handleIntent(intent);
    }

    /**
     * 每次页面启动的时候，进行Intent的处理
     */
    protected void handleIntent(Intent intent) {
    }


    @Override
    protected void onPause() {
        super.onPause();
        // resumed becomes false here and true again in onResume, so isActivityResumed is true only
        // between those two callbacks.
        resumed = false;
        MobclickAgent.onPause(this);
        // Each pause overwrites the logout time, so the stored value is the time of the latest
        // pause of any tracked activity.
        recordAppExitTime();
        /** 页面停止的时候取消请求 */
        mOnPauseCancelHelper.cancelAll();
    }

    protected void recordAppStartTime() {
        // The null check on the static field means the insert happens only once; later calls, from
        // any activity, do nothing.
        if (mSoftUserTime == null) {
            mSoftUserTime = new UserSoftUseTime(System.currentTimeMillis());
            EverStarLogOperator.insert(this, mSoftUserTime);
        }
    }

    private void recordAppExitTime() {
        // Does nothing until recordAppStartTime has created the shared record.
        if (mSoftUserTime != null) {
            mSoftUserTime.setLogoutTime(System.currentTimeMillis());
            EverStarLogOperator.update(this, false, mSoftUserTime);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        MobclickAgent.onResume(this);

    }
}
