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
     * @param defValue 值
     */
    public static void putString3(Context context, String key, String defValue) {
        getDefaultPrefs().edit().putString(key, defValue).apply();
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
     * @param defValue 值
     */
    public static void putBoolean3(Context context, String key, boolean defValue) {
        getDefaultPrefs().edit().putBoolean(key, defValue).apply();
    }

    public static int getInt3(Context context, String key, int defaultValue) {
        return PreferenceUtil.getPrefs(context).getInt(key, defaultValue);
    }

    public static void putInt2(Context context, String key, int defaultValue) {
        getPrefs(context).edit().putInt(key, defaultValue).apply();
    }


    /**
     * 获取偏好设置
     *
     * @return
     */
    public static SharedPreferences getPrefs(Context context) {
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
     * @param defValue 值
     */
    @Deprecated
    public static void putString2(String key, String defValue) {
        getDefaultPrefs().edit().putString(key, defValue).apply();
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
     * @param defValue 值
     */
    @Deprecated
    public static void putBoolean2(String key, boolean defValue) {
        getDefaultPrefs().edit().putBoolean(key, defValue).apply();
    }

    @Deprecated
    public static int getInt2(String key, int defaultValue) {
        return getDefaultPrefs().getInt(key, defaultValue);
    }

    public static SharedPreferences getDefaultPrefs() {
        return getPrefs(AppComponent.getInstance().getContext());
    }

}
