/*
 * Static hooks for activity creation, resume and pause; every body is empty, so calls have no
 * effect.
 */
package com.tellenix.net;

import android.app.Activity;

public class ActivityStatusHelper {

    public static void onActivityCreated(Activity activity) {
    }

    public static void onActivityResumed(Activity activity) {
    }

    public static void onActivityPaused(Activity activity) {
    }

}
