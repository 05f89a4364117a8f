/*
 * Gives ViewPager pages a layered sliding effect by shifting each child of a page sideways in
 * proportion to the scroll position, with each later child shifted less, and reports every
 * position to an optional listener.
 */
package com.tellenix.ui.others;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 重叠滑动效果
 */
public class OverlapPageTransformer implements ViewPager.PageTransformer {

    public static final float DEFAULT_SCALE = 1.2f;

    public static final float DEFAULT_SPACING_RATIO = 0.5f;

    private float scale;

    private float spacingRatio;

    private PositionListener listener;

    public OverlapPageTransformer(float scale, float spacingRatio) {
        // A zero argument means use the default, so 0 can never be chosen as a real scale or
        // spacing ratio.
        this.scale = scale == 0 ? DEFAULT_SCALE : scale;
        this.spacingRatio = spacingRatio == 0 ? DEFAULT_SPACING_RATIO : spacingRatio;
    }

    public OverlapPageTransformer setListener(PositionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void transformPage(View page, float position) {
        if (listener != null) {
            listener.onPositionChanged(position);
        }
        // Offsets shrink geometrically by child index: for a 400 px page with scale 1.2 and ratio
        // 0.5, child 0 moves 480*position, child 1 240*position and child 2 120*position; pages
        // that are not ViewGroups are left unchanged.
        float originOffsetX = page.getWidth() * scale;
        if (page instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) page;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child != null) {
                    child.setTranslationX(originOffsetX * position);
                }
                originOffsetX *= spacingRatio;
            }
        }
    }

    public static interface PositionListener {
        public void onPositionChanged(float position);
    }
}
