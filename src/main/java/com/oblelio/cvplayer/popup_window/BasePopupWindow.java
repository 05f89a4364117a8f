/*
 * Base for popups whose content comes from onCreateView during construction and which can close
 * themselves after a set delay. Closing is done by posting a dismiss runnable to a main-thread
 * Handler.
 */
package com.oblelio.cvplayer.popup_window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 手势、提示类弹窗的基类：构造时由 onCreateView 提供内容，可延时自动消失
 */
public abstract class BasePopupWindow extends PopupWindow {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    /**
     * Defaults to 0, so dismissDelay without setDismissDelay dismisses on the next main-loop pass.
     */
    private int mDismissDelay;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Color 0 gives a fully transparent background drawable.
        setBackgroundDrawable(new ColorDrawable(0));
        // onCreateView runs inside this constructor, before the subclass constructor body and
        // field initializers. An override must not rely on subclass fields.
        setContentView(onCreateView());
    }

    protected abstract View onCreateView();

    public Context getContext() {
        return mContext;
    }

    /**
     * @param delay 自动消失的延时，毫秒
     */
    public void setDismissDelay(int delay) {
        mDismissDelay = delay;
    }

    /**
     * 从现在起经过设置的延时后消失，再次调用重新计时
     */
    public void dismissDelay() {
        // Removing the pending runnable first makes each call restart the timer instead of queuing
        // another dismiss.
        mHandler.removeCallbacks(mDismissRunnable);
        mHandler.postDelayed(mDismissRunnable, mDismissDelay);
    }
}
