/*
 * Extends the support library's pull-to-refresh layout with a fixed indicator colour set and
 * trigger distance, and lets a pluggable callback stop it from intercepting touches.
 * onInterceptTouchEvent asks the single stored callback first; when the callback answers true it
 * returns false, so the child keeps the gesture. fixScrollEventWithViewPager installs a callback
 * that tracks one gesture at a time, from ACTION_DOWN to ACTION_UP or ACTION_CANCEL, and claims it
 * once the finger moves mainly sideways. That lets a ViewPager inside page horizontally instead of
 * the layout starting a refresh. Both constructors run init, so the styling applies whether the
 * layout is built in code or from XML.
 */
package com.tellenix.contract.widget.swipe_refresh;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.apache.commons.lang3.Validate;

/**
 * 自定义SwipeRefreshLayout，具备以下功能
 * <p/>
 * <ol>
 * <li>设置下拉刷新的触发距离和进度条颜色</li>
 * <li>可以通过 {@link OnInterceptTouchEventCallback} 决定某个触摸事件是否不被拦截，比如ViewPager的横向滑动</li>
 * </ol>
 */

public class ESSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Only one callback is held. Setting a new one, including through fixScrollEventWithViewPager,
     * replaces the previous one, and null restores the default interception.
     */
    private OnInterceptTouchEventCallback mOnInterceptTouchEventCallback;

    public ESSwipeRefreshLayout(Context context) {
        super(context);
        init();
    }

    public ESSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Set the colours of the refresh progress indicator
        this.setColorSchemeColors(0xFF297BE8, 0xFFFAE16D, 0xFF8C61E2, 0xFF62B900);

        // Set the distance the user has to pull to trigger a refresh
        this.setDistanceToTriggerSync(100);
    }

    /**
     * 解决 ViewPager和SwipeRefreshView中，滑动事件的拦截问题
     */
    public void fixScrollEventWithViewPager(final ViewPager viewPager) {
        Validate.notNull(viewPager);
        setOnInterceptTouchEventCallback(new OnInterceptTouchEventCallback() {
            // Read once when the callback is created; a sideways move must exceed this many pixels
            // before the ViewPager claims the gesture.
            private final int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            private float startX;
            private float startY;
            // True once the current gesture has been judged a horizontal ViewPager drag. It then
            // stays true until UP or CANCEL, so later MOVE events are passed through without
            // measuring again.
            private boolean mIsVpDragger;
            // Allocated on the first event and refreshed on every event. These are screen
            // coordinates, which is why the touch positions below use getRawX/getRawY rather than
            // view-relative values.
            int[] vpLocation = null;//viewpager在屏幕中的坐标，每次使用时更新

            @Override
            public boolean onNotInterceptTouchEvent(MotionEvent event) {
                //获取viewpager在屏幕中的坐标
                if (null == vpLocation) {
                    vpLocation = new int[2];
                }
                viewPager.getLocationOnScreen(vpLocation);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getRawY();
                        startX = event.getRawX();
                        mIsVpDragger = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!mIsVpDragger) {
                            //得到当前移动的坐标
                            float moveY = event.getRawY();
                            float moveX = event.getRawX();
                            //得到偏移量
                            float absMoveX = Math.abs(moveX - startX);
                            float absMoveY = Math.abs(moveY - startY);
                            //判断水平偏移是否大于触摸阈值且大于竖直偏移，并且起点应该在viewpager顶部的下方
                            if (absMoveX > mTouchSlop && absMoveX > absMoveY && startY > vpLocation[1]) {
                                //标记自己想要获取该事件序列
                                mIsVpDragger = true;
                                // Example: with a slop of 16 and the ViewPager's top at y=300, a
                                // DOWN at (100,500) and then a MOVE to (130,510) give 30 > 16, 30
                                // > 10 and 500 > 300, so this returns true and the layout leaves
                                // the gesture to the child.
                                return true;
                            }
                        } else {
                            //不让SwipeRefreshLayout拦截事件
                            return true;
                        }
                        break;
                    // CANCEL falls through to UP, so both end the tracked gesture.
                    case MotionEvent.ACTION_CANCEL:
                        //清理标记物
                    case MotionEvent.ACTION_UP:
                        //清理标记
                        mIsVpDragger = false;
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mOnInterceptTouchEventCallback != null && mOnInterceptTouchEventCallback.onNotInterceptTouchEvent(ev))
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    public void setOnInterceptTouchEventCallback(OnInterceptTouchEventCallback mOnInterceptTouchEventCallback) {
        this.mOnInterceptTouchEventCallback = mOnInterceptTouchEventCallback;
    }

    public interface OnInterceptTouchEventCallback {
        /**
         * @return {@code true} 如果返回true，则该事件不会被拦截，
         */
        boolean onNotInterceptTouchEvent(MotionEvent event);
    }

}
