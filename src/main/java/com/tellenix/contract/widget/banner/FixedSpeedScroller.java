/*
 * Scroller for a ViewPager banner that swaps in one fixed duration while the long-speed flag is
 * set, and otherwise keeps the duration the caller asked for.
 */
package com.tellenix.contract.widget.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * ViewPager的滚动器:自动轮播时使用固定的较长滚动时间，手动滑动时使用默认时间
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * Default of 1500 ms, used only while scrollSpeedIsLong is true.
     */
    private int mDuration = 1500;
    private boolean scrollSpeedIsLong;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setScrollSpeedIsLong(boolean isLong) {
        scrollSpeedIsLong = isLong;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is ignored while the flag is on, so every scroll then takes
        // mDuration.
        super.startScroll(startX, startY, dx, dy, scrollSpeedIsLong ? mDuration : duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Routes through the override above with 250 ms, so this form is also replaced by
        // mDuration while the flag is set.
        startScroll(startX, startY, dx, dy, 250);
    }
}
