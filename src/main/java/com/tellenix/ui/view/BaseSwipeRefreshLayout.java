/*
 * Subtype of ESSwipeRefreshLayout that adds nothing; its two constructors forward unchanged, and
 * the attribute one lets layouts inflate it.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tellenix.contract.widget.swipe_refresh.ESSwipeRefreshLayout;

/**
 * 列表页使用的下拉刷新布局，颜色和触发距离与 {@link ESSwipeRefreshLayout} 相同
 */
public class BaseSwipeRefreshLayout extends ESSwipeRefreshLayout {
    public BaseSwipeRefreshLayout(Context context) {
        super(context);
    }

    public BaseSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
