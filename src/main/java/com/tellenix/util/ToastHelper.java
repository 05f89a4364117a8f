/*
 * Shows toasts through ToastUtil with the application context, switching to the main thread
 * through mainHandler when needed. Every entry point reduces the Toast duration int to a short or
 * long flag, and the message is turned into text with String.valueOf.
 */
package com.tellenix.util;

import android.os.Looper;
import android.widget.Toast;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.util.AppExecutors;
import com.tellenix.contract.util.ToastUtil;

/**
 * 不需要Context的Toast，统一交给ToastUtil显示；不在主线程调用时转到主线程显示
 */
public class ToastHelper {

    /**
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void showToast(CharSequence message, int duration) {
        // Any value other than LENGTH_LONG counts as short, so LENGTH_SHORT or an unexpected value
        // such as 5 both give true.
        showToastLength(message, duration != Toast.LENGTH_LONG);
    }

    public static void showToastNow(CharSequence message, int duration) {
        showToastLength(message, duration != Toast.LENGTH_LONG);
    }

    public static void showCustomToast(CharSequence message, int duration) {
        showToastLength(message, duration != Toast.LENGTH_LONG);
    }

    /**
     * @param shortDuration true 短时间显示，false 长时间显示
     */
    public static void showToastLength(CharSequence message, boolean shortDuration) {
        // myLooper is null on a plain background thread, so that case also posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // String.valueOf drops any spans, and a null message becomes "null".
            ToastUtil.show(AppComponent.getInstance().getContext(), String.valueOf(message), shortDuration);
        } else {
            post(message, shortDuration);
        }
    }

    /**
     * 可在任意线程调用，总是在主线程稍后显示
     */
    public static void showToastAsync(CharSequence message) {
        // Always posts, even from the main thread, so the toast appears only after the current
        // message finishes.
        post(message, true);
    }

    private static void post(final CharSequence message, final boolean shortDuration) {
        AppExecutors.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(AppComponent.getInstance().getContext(), String.valueOf(message), shortDuration);
            }
        });
    }
}
