/*
 * Gives a Handler bound to the main looper; each call builds a new Handler instance.
 */
package com.tellenix.contract.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 全局的线程执行器
 */
public class AppExecutors {

    /**
     * 主线程的Handler
     */
    public static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
