/*
 * Extends ViewFlipper so that each showNext call tells a listener which child has just left the
 * screen. The listener receives that child's 1-based position after the flip, so it can refill the
 * page before the page is shown again.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * 翻页后通知监听者的 ViewFlipper：告诉监听者刚刚翻过去（移出屏幕）的那一页，以便为下次显示重新填充
 */
public class MyViewFlipper extends ViewFlipper {

    public interface OnPageFlippedListener {
        /**
         * @param position 刚移出屏幕的那一页，从 1 开始
         */
        void onPageFlipped(int position);
    }

    /**
     * Optional. When it is null, pages still flip but no one is told.
     */
    private OnPageFlippedListener onPageFlippedListener;

    public MyViewFlipper(Context context) {
        super(context);
    }

    public MyViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageFlippedListener(OnPageFlippedListener listener) {
        this.onPageFlippedListener = listener;
    }

    @Override
    public void showNext() {
        // The index is read before super.showNext changes it. For example, with child 0 shown, a
        // flip to child 1 passes 1 to the listener.
        int previous = getDisplayedChild();
        super.showNext();
        if (onPageFlippedListener != null) {
            onPageFlippedListener.onPageFlipped(previous + 1);
        }
    }
}
