/*
 * Shows a short message bubble either above a view or at a given height near the window's right
 * end, with a chosen dismiss delay. onCreateView measures the content once and stores its size.
 * Each show method sets the delay and the text, calls dismissDelay, then uses the stored size so
 * the bubble's bottom meets the target point.
 */
package com.oblelio.cvplayer.popup_window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IntDef;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblelio.cvplayer.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SnackPopupWindow extends BasePopupWindow {

    public SnackPopupWindow(Context context) {
        super(context);
    }

    private TextView mTvMessage;
    /**
     * Both values are measured once in onCreateView, before any message is set, so they reflect
     * the layout's first content and not later, longer text.
     */
    private int popupHeight;
    private int popupWidth;

    @Override
    protected View onCreateView() {
        View view = View.inflate(getContext(), R.layout.cv_popup_window_snack, null);
        mTvMessage = (TextView) view.findViewById(R.id.cc_tv_message);
        setAnimationStyle(R.style.cv_snack_popup_window);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Colour 0 is fully transparent, so only the inflated layout is drawn.
        setBackgroundDrawable(new ColorDrawable(0));
        // A spec of 0 means UNSPECIFIED, so the view takes its natural size.
        view.measure(0, 0);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
        return view;
    }

    public void setMessage(CharSequence message) {
        mTvMessage.setText(message);
    }

    public void show(View view, CharSequence message, int dismissDelayMillis) {
        setDismissDelay(dismissDelayMillis);
        setMessage(message);
        // dismissDelay is called before the popup is placed, in both show methods.
        dismissDelay();
        showUp(view);
    }

    public void showAtLocation(View parent, int bottomY, CharSequence message, int dismissDelayMillis) {
        setDismissDelay(dismissDelayMillis);
        setMessage(message);
        dismissDelay();
        // The bubble sits 20 px in from the right end, with its top popupHeight above bottomY so
        // its bottom lands on bottomY; with bottomY 800 and a height of 60, the top is at 740.
        showAtLocation(parent, Gravity.TOP | Gravity.END, 20, bottomY - popupHeight);
    }

    public void showUp(View parent) {
        int[] outLocation = new int[2];
        parent.getLocationOnScreen(outLocation);
        // The bubble's left edge is half its width left of the parent's left edge, and its bottom
        // touches the parent's top: a parent at (300, 900) with a 200x60 bubble gives (200, 840).
        showAtLocation(parent, Gravity.NO_GRAVITY, outLocation[0] - popupWidth / 2, outLocation[1] - popupHeight);
    }

    /**
     * Source retention means the constraint exists only for tooling checks and is gone at run
     * time.
     */
    @IntDef({Normal_Show_Time, Long_show_Time, Short_Show_Time})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {

    }

    public static final int Normal_Show_Time = 5000;
    public static final int Long_show_Time = 8000;
    public static final int Short_Show_Time = 3000;

}
