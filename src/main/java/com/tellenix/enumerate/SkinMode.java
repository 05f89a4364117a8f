/*
 * Switches an activity between the night and day topic themes and, on Lollipop and later, repaints
 * the status bar from the chosen theme's colorPrimaryDark. setSkinMode also persists the choice by
 * constant name under the TopicSkinMode preference key.
 */
package com.tellenix.enumerate;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import com.tellenix.util.PreferenceUtil;
import com.xinghengedu.escode.R;

@Deprecated
public enum SkinMode {
    Night,
    Day;

    public static void setSkinMode(AppCompatActivity activity, SkinMode skinMode) {
        PreferenceUtil.putString("TopicSkinMode", skinMode.name());
        switchSkin(activity, skinMode);
    }

    /**
     * setTheme affects only views inflated afterwards, so calling this after content is set leaves
     * existing views unchanged.
     */
    public static void switchSkin(AppCompatActivity activity, SkinMode skinMode) {
        switch (skinMode) {
            case Night:
                activity.setTheme(R.style.TopicThemeNight);
                break;
            case Day:
                activity.setTheme(R.style.TopicThemeDay);
                break;
            default:
                activity.setTheme(R.style.TopicThemeDay);
        }

        // 响应状态色彩的更改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                final TypedValue value = new TypedValue();
                // Resolves the colour from the theme just applied, so the status bar follows the
                // night or day palette; any failure is only printed.
                activity.getTheme().resolveAttribute(R.attr.colorPrimaryDark, value, true);
                window.setStatusBarColor(value.data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isNightMode() {
        return this == Night;
    }
}
