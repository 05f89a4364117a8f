/*
 * Shows messages through one shared Toast, which later calls reuse by replacing its text.
 */
package com.oblelio.cvplayer.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * 用来展示Toast
 */
public class PlayerToastUtil {
    private static Toast toast;

    public static void showToast(Context context, @StringRes int strId) {
        showToast(context, context.getResources().getString(strId));
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, true);
    }

    public static void showToast(Context context, CharSequence text, boolean shortDuration) {
        if (toast == null) {
            // Created once with the application context; the duration is set only here, so
            // shortDuration on later calls has no effect.
            toast = Toast.makeText(context.getApplicationContext(), text, shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);

        } else {
            toast.setText(text);
        }
        toast.show();
    }

}
