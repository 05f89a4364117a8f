/*
 * SwipyRefreshLayout subtype with no added behavior; both constructors forward to the library
 * class, and the attribute one is what XML inflation uses.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * 可上拉、下拉的刷新布局
 */
public class MySwipyRefreshLayout extends SwipyRefreshLayout {
    public MySwipyRefreshLayout(Context context) {
        super(context);
    }

    public MySwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
