package com.tellenix.ui.others;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 缩放动画效果
 */
public class ZoomPageTransformer implements ViewPager.PageTransformer {

    /**
     * The scale a page reaches when it sits one full width to the right.
     */
    private static float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            // 页面无限小时
            view.setAlpha(0);

        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page

            // 当第一个页面按比例左移出去时，缩放和透明度选项设为常数表示固定值
            view.setAlpha(1);
            // These are reset because a view shrunk and shifted while on the right keeps those
            // values when it returns to this range.
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);

        } else if (position <= 1) { // (0,1]
            // Fade the page out.
            // 透明度相对于偏移量逐渐降低，大小也相比于正常大小逐渐缩小
            view.setAlpha(1 - position);

            // Counteract the default slide transition
            view.setTranslationX(pageWidth * -position);

            // Scale the page down (between MIN_SCALE and 1)
            float scaleFactor = MIN_SCALE
                    + (1 - MIN_SCALE) * (1 - Math.abs(position));
            // At position 0.5 the page is half transparent, shifted left by half its width and
            // scaled to 0.875, so it stays in place while fading.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            // 无限大时
            view.setAlpha(0);
        }
    }
}
