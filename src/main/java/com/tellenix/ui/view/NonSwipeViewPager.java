/*
 * A ViewPager that never intercepts touches, so gestures over its pages reach the child views
 * first; the pager only gets touches the children leave unconsumed.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 这是一个不拦截滑动手势的ViewPager.<br/>
 * 使用：将此控件，完全当作ViewPager即可。
 * 
 */
public class NonSwipeViewPager extends ViewPager {

	public NonSwipeViewPager(Context context) {
		super(context);
	}

	public NonSwipeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Never intercept touch events from the children
		return false;
	}

}
