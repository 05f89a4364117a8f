/*
 * Shows toasts through one static Toast built from the application context. Each new message
 * replaces the text of that same toast instead of creating another.
 */
package com.tellenix.contract.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import org.apache.commons.lang3.Validate;

public class ToastUtil {
    private static Toast toast;

    public static void show(Context context, String message) {
        // Defaults to the short duration.
        show(context, message, true);
    }

    @SuppressLint({"ShowToast"})
    public static void show(Context context, String message, boolean shortDuration) {
        Validate.notNull(context);
        Validate.notNull(message);
        // Main thread only, checked before the shared toast is touched.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException(" must be ui thread");
        }
        //  统一使用ApplicationContext，复用同一个Toast
        if (toast == null) toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        // Duration and text are reset on every call because the one Toast instance is reused.
        toast.setDuration(shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setText(message);
        toast.show();
    }
}
