/*
 * Test support for presenters. It detects a run where Android's main looper is unavailable and
 * then, once per process, swaps RxAndroid's main-thread scheduler and RxJava's io scheduler for
 * immediate ones. This makes asynchronous chains finish synchronously inside unit tests.
 */
package com.tellenix.contract.mvp;

import android.os.Looper;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;
import rx.schedulers.Schedulers;

public class JUnitTestHelper {

    private static boolean isInitRxTools=false;
    public static boolean isJunitRun(){
        boolean junitRun;
        try {
            // Any exception from this call is taken as a JVM test run; on a device it simply
            // returns the main looper.
            Looper.getMainLooper();
            junitRun = false;
        } catch (Exception e) {
            junitRun = true;
        }
        return junitRun;
    }
    public static void openRxTools(){
        // The static flag keeps the hooks from being registered more than once.
        if (!isInitRxTools){
            isInitRxTools=true;

                RxAndroidSchedulersHook mainThreadHook = new RxAndroidSchedulersHook() {
                    @Override
                    public Scheduler getMainThreadScheduler() {
                        return Schedulers.immediate();
                    }
                };
                RxJavaSchedulersHook ioHook = new RxJavaSchedulersHook() {
                    @Override
                    public Scheduler getIOScheduler() {
                        return Schedulers.immediate();
                    }
                };
                // Each plugin is reset before registering, because registering a schedulers hook
                // fails when one is already set.
                RxAndroidPlugins.getInstance().reset();
                RxAndroidPlugins.getInstance().registerSchedulersHook(mainThreadHook);

                RxJavaPlugins.getInstance().reset();
                RxJavaPlugins.getInstance().registerSchedulersHook(ioHook);
        }

    }
}
