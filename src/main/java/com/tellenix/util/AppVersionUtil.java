/*
 * Reads the app's own PackageInfo and returns its versionName or versionCode. Both getters share
 * one lookup helper, which turns the checked not-found exception into an IllegalStateException.
 */
package com.tellenix.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本app的版本信息
 */
public class AppVersionUtil {

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no optional sections.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 本app的包名总能找到
            throw new IllegalStateException(e);
        }
    }
}
