/*
 * Thin wrapper over LogcatHelper2. getInstance returns a new helper on every call, and start
 * forwards the context together with the current product's SD-card folder.
 */
package com.tellenix.video.util;

import android.content.Context;

import com.tellenix.global.AppProductManager;
import com.tellenix.util.LogcatHelper2;

/**
 * 日志收集，交给 LogcatHelper2 写入当前产品目录
 */
public class LogcatHelper {
    private final Context context;

    private LogcatHelper(Context context) {
        this.context = context;
    }

    public static LogcatHelper getInstance(Context context) {
        return new LogcatHelper(context);
    }

    public void start() {
        LogcatHelper2.getInstance(context, AppProductManager.getCurrentFolderInSd()).start();
    }
}
