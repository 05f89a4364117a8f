/*
 * A LinearLayout that holds a ScrollerCompat for animated scrolling and decides when to take touch
 * moves from its children. onInterceptTouchEvent records the down point and intercepts a move only
 * when the touch is below the layout's bottom edge and at least as horizontal as vertical; the
 * inherited onTouchEvent then handles the events. computeScroll applies scroller positions frame
 * by frame.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 使用ScrollerCompat控制布局滚动
 */

public class ScrollLayout extends LinearLayout {
    private int downX = 0;
    private int downY = 0;
    private int lastX = 0;
    private int lastY = 0;
    private ScrollerCompat scroller;
    private int touchSlop;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller();
    }

    private void initScroller() {
        scroller = ScrollerCompat.create(getContext(), null);
    }

    private void smoothScrollToX(int fx,int position){
        int scrollX = getScrollX();
        int deltaX= fx- scrollX;
        scroller.startScroll(scrollX,0,deltaX,1000);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while an animation runs; postInvalidate asks for another
        // frame, which calls computeScroll again.
        if(scroller.computeScrollOffset()){
            scrollTo(scroller.getCurrX(),scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        boolean intercepted = false;
        // 事件
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercepted = false;
                //记录
                lastX = x;
                lastY = y;
                // 记录
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // 触点在布局下方
                if (y > getHeight() ) {
                    //x的改变不小于y的改变
                    intercepted = Math.abs(deltaY) <= Math.abs(deltaX);
                } else {
                    intercepted = false;
                }
                break;
            default:
                break;
        }
        return intercepted;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Callback type that receives a scroll offset.
     */
    public interface ScrollListener {
        public void onScroll(float offset);
    }
}
