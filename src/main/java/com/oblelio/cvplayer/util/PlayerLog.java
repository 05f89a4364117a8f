/*
 * Thin wrappers over android.util.Log that use CVPlayer when the tag is null and log the text null
 * when the message is null.
 */
package com.oblelio.cvplayer.util;

import android.util.Log;

/**
 * 播放器日志
 */
public class PlayerLog {
    private static final String TAG = "CVPlayer";

    private static String tag(String tag) {
        return tag == null ? TAG : tag;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into "null" before it reaches Log.
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, Throwable throwable) {
        // Logs the throwable's toString as the message and passes the throwable again so its stack
        // trace is printed.
        Log.e(tag(tag), String.valueOf(throwable), throwable);
    }
}
