/*
 * Starts a fresh thread for each task, with one variant that logs exceptions under a caller tag.
 */
package com.tellenix.util;

/**
 * 后台线程
 */
public class ThreadUtil {

    /**
     * 在新线程中执行
     */
    public static void startThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * 在新线程中执行，异常只记录日志
     */
    public static void runSafely(final String tag, final Runnable runnable) {
        startThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only Exception is caught; an Error still ends the thread uncaught.
                    runnable.run();
                } catch (Exception e) {
                    LogUtil.logInfo(tag, e);
                }
            }
        });
    }
}
