/*
 * LinearLayoutManager that reports vertical scrolling as possible whatever orientation it was
 * built with.
 */
package com.tellenix.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * 始终允许垂直滚动的LinearLayoutManager
 */
public class CustomLinearLayout extends LinearLayoutManager {

    public CustomLinearLayout(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomLinearLayout(Context context) {
        super(context);

    }

    @Override
    public boolean canScrollVertically() {
        // The superclass answers true only for vertical orientation; this returns true for
        // horizontal layouts too.
        return true;
    }


}
