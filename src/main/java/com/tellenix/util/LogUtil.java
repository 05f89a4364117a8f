/*
 * Gates android.util.Log calls with one switch per level. The error and warn switches are
 * constants set to true; info and debug share the runtime switch set by setLogEnabled. The Class
 * overloads use the simple class name as the tag.
 */
package com.tellenix.util;

import android.util.Log;

/**
 * 日志打印
 */

public class LogUtil {

    /**
     * 错误日志
     */
    private static final boolean errorLogEnabled = true;
    /**
     * 警告日志
     */
    private static final boolean warnLogEnabled = true;

    /**
     * 消息日志
     */
    private static boolean infoEnabled = true;
    /**
     * 调试日志
     */
    private static boolean debugEnabled = true;


    public static void logInfo(Class<?> clazz, String msg) {
        logInfo(clazz.getSimpleName(), msg);
    }

    public static void logInfo(Class<?> clazz, Throwable throwable) {
        logInfo(clazz.getSimpleName(), throwable);
    }

    /**
     * Despite the name this logs at debug level and obeys debugEnabled; a null object is logged as
     * "null".
     */
    public static void logInfo(String tag, Object object) {
        logDebug(tag, object != null ? object.toString() : "null");
    }


    public static void logInfo(String tag, String msg) {
        if (infoEnabled) {
            Log.i(tag, msg);
        }
    }

    /**
     * Writes the full stack trace at error level, so setLogEnabled(false) does not mute it.
     */
    public static void logInfo(String tag, Throwable e) {
        if (errorLogEnabled) {
            logError(tag, Log.getStackTraceString(e));
        }
    }

    /**
     * 设置调试日志是否开启
     *
     * @param enable 是否开启日志
     */
    public static void setLogEnabled(boolean enable) {
        // Only info and debug are affected; errors and warnings keep printing.
        infoEnabled = enable;
        debugEnabled = enable;
    }


    /**
     * 以错误级别打印日志
     *
     * @param clazz
     * @param msg
     */
    public static void logError(Class<?> clazz, String msg) {
        logError(clazz.getSimpleName(), msg);
    }

    /**
     * 打印错误日志,在调试或生产环境下都会开启
     *
     * @param tag
     * @param msg
     */
    public static void logError(String tag, String msg) {
        if (errorLogEnabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * 以调试级别打印日志
     *
     * @param clazz
     * @param msg
     */
    public static void logDebug(Class<?> clazz, String msg) {
        logDebug(clazz.getSimpleName(), msg);
    }

    /**
     * 打印debug日志
     *
     * @param tag
     * @param msg
     */
    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (warnLogEnabled) {
            Log.w(tag, msg);
        }
    }
}
