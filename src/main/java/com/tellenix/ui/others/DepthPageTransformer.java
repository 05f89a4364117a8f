package com.tellenix.ui.others;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻阅书籍翻页效果
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Pages past ±1 only get alpha 0; their scale and translation stay as last set.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            // 页面无限小时
            view.setAlpha(0);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // Scale stops at 0.85 from position 0.15 onward; position 0.1 gives 0.9. The margins
            // are the space that shrinking frees on each side.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // Left pages move right and right pages move left, by the width margin less half the
            // height margin.
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }
            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            // Alpha then maps scale 0.85..1 to 0.5..1, so scale 0.9 gives about 0.67.
            view.setScaleY(scaleFactor);
            // Fade the page relative to its size.
            // 透明度相对于偏移量逐渐降低，大小也相比于正常大小逐渐缩小
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            // 无限大时
            view.setAlpha(0);
        }
    }
}
