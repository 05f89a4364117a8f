/*
 * Stores the UUID device-id switch in a private SharedPreferences file named AppDynamicConfig.
 * getInstance makes a new wrapper on each call, so instances share state only through that file.
 */
package com.tellenix.contract_impl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存app的动态配置
 */
class AppDynamicConfigManager {
    private static final String PREFS_NAME = "AppDynamicConfig";
    private static final String KEY_ENABLE_UUID = "enable_uuid";
    private final SharedPreferences prefs;

    private AppDynamicConfigManager(Context context) {
        // The application context keeps the wrapper from holding on to a passed-in Activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    static AppDynamicConfigManager getInstance(Context context) {
        return new AppDynamicConfigManager(context);
    }

    boolean enableUUID() {
        // Returns false when the key has never been written.
        return prefs.getBoolean(KEY_ENABLE_UUID, false);
    }

    void setEnableUUID(boolean enableUUID) {
        // apply() writes to disk in the background, while a following enableUUID() call already
        // reads the new value from memory.
        prefs.edit().putBoolean(KEY_ENABLE_UUID, enableUUID).apply();
    }
}
