/*
 * Reads and writes values in one SharedPreferences file named "config" in private mode, cached in
 * a static field. getInt and putInt use their context argument; the other context-taking methods
 * ignore it and go through getDefaultPrefs, which gets its Context from AppComponent. The
 * deprecated overloads do the same without a context parameter. Whichever call first fills the
 * field decides the instance all later calls share.
 */
package com.tellenix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellenix.contract.AppComponent;

/**
 * 偏好设置工具类
 */

public class PreferenceUtil {
    /**
     * 默认偏好设置
     */
    private static volatile SharedPreferences prefs;

    /**
     * Empty; the preferences are created lazily in getPrefs instead.
     */
    public static void init(Context context) {
    }

    /**
     * 获取字符串
     *
     * @param key
     * @param defValue 默认值
     * @return
     */
    public static String getString(Context context, String key, String defValue) {
        return getDefaultPrefs().getString(key, defValue);
    }

    /**
     * 保存字符串
     *
     * @param key
     * @param value 值
     */
    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // following get sees the new value.
        getDefaultPrefs().edit().putString(key, value).apply();
    }


    /**
     * 获取布尔数值
     *
     * @param key
     * @param defValue
     * @return
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getDefaultPrefs().getBoolean(key, defValue);
    }

    /**
     * 保存布尔数值
     *
     * @param key
     * @param value 值
     */
    public static void putBoolean(Context context, String key, boolean value) {
        getDefaultPrefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // The given context is used only if the cached prefs field is still null.
        return PreferenceUtil.getPrefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }


    /**
     * 获取偏好设置
     *
     * @return
     */
    public static SharedPreferences getPrefs(Context context) {
        // Lazy init without a lock; getSharedPreferences returns the same instance per file name
        // within a process, so racing first calls end with the same object. The application
        // context keeps an Activity from being held.
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * 获取字符串
     *
     * @param key      键
     * @param defValue 默认值
     * @return
     */
    @Deprecated
    public static String getString(String key, String defValue) {
        return getDefaultPrefs().getString(key, defValue);
    }

    /**
     * 保存字符串
     *
     * @param key
     * @param value 值
     */
    @Deprecated
    public static void putString(String key, String value) {
        getDefaultPrefs().edit().putString(key, value).apply();
    }


    /**
     * 获取布尔数值
     *
     * @param key
     * @param defValue
     * @return
     */
    @Deprecated
    public static boolean getBoolean(String key, boolean defValue) {
        return getDefaultPrefs().getBoolean(key, defValue);
    }

    /**
     * 保存布尔数值
     *
     * @param key
     * @param value 值
     */
    @Deprecated
    public static void putBoolean(String key, boolean value) {
        getDefaultPrefs().edit().putBoolean(key, value).apply();
    }

    @Deprecated
    public static int getInt(String key, int defaultValue) {
        return getDefaultPrefs().getInt(key, defaultValue);
    }

    public static SharedPreferences getDefaultPrefs() {
        // Requires AppComponent to hold a Context before any call that goes through this method.
        return getPrefs(AppComponent.getInstance().getContext());
    }

}
