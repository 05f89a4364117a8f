/*
 * Static helpers for the player: its private preferences file, dp-to-pixel conversion, duration
 * text, map inversion, and window control of the status and navigation bars.
 */
package com.oblelio.cvplayer.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 播放器工具方法
 */
public class PlayerUtil {
    /**
     * Every caller of getSharedPreferences shares this one file; the saved playback speed lives
     * here, for example.
     */
    private static final String PREFS_NAME = "cv_player";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest. For example, 10dp at
        // density 2.625 is 26.25 + 0.5, which truncates to 26.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 毫秒转 时:分:秒，不足一小时为 分:秒
     */
    public static String ms2HMS(long ms) {
        // Negative input is clamped to 0 and sub-second remainders are dropped. For example,
        // 3,725,999 ms becomes 3725 s, which is 1 h, 2 min and 5 s, so the text is 01:02:05.
        long totalSeconds = Math.max(ms, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        // Under an hour only minutes and seconds are shown, so 59,000 ms gives 00:59.
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * 毫秒转 X小时X分
     */
    public static String ms2SHI_FEN(long ms) {
        // Leftover seconds are dropped. For example, 5,430,000 ms is 90 minutes, giving 1小时30分,
        // while 59,999 ms gives 0分.
        long totalMinutes = Math.max(ms, 0) / 60000;
        long hours = totalMinutes / 60;
        long minutes = totalMinutes % 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分";
        }
        return minutes + "分";
    }

    public static String getString(Context context, @StringRes int resId) {
        return context.getString(resId);
    }

    /**
     * key和value互换
     */
    public static <K, V> Map<V, K> reverseMap(Map<K, V> map) {
        // Values become keys. When two entries share a value, the one met later in iteration wins.
        // A null map yields an empty map.
        Map<V, K> reversed = new HashMap<>();
        if (map != null) {
            for (Map.Entry<K, V> entry : map.entrySet()) {
                reversed.put(entry.getValue(), entry.getKey());
            }
        }
        return reversed;
    }

    public static void setStateBarVisible(Window window, boolean visible) {
        if (visible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void hideNavigationBar(Window window) {
        // Replaces all system UI flags with hide-navigation plus immersive-sticky, so a swipe
        // shows the bar only briefly.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showNavigationBar(Window window) {
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every other system UI flag as well.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void openSystemWifiSettingActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // NEW_TASK lets this start from a context that is not an activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
