package com.tellenix.func.analytics;

import android.content.Context;

import com.tellenix.util.LogUtil;

/**
 * 统计分析（友盟）的初始化
 */
public class Analytics {
    private static final String TAG = "Analytics";

    /**
     * 友盟统计的页面统计由 TrackedActivity 调用 MobclickAgent.onResume/onPause 完成，
     * 错误由 CrashHandler 通过 MobclickAgent.reportError 上报；这里不再需要另外的设置。
     */
    public static void init(Context context, boolean debug) {
        LogUtil.logDebug(TAG, "analytics on, debug=" + debug);
    }
}
