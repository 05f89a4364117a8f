/*
 * Sets each ViewPager page's opacity from its scroll position: invisible beyond one page width to
 * the left, fully opaque within one page width of the center.
 */
package com.tellenix.ui.others;

import android.support.v4.view.ViewPager;
import android.view.View;

public class AlphaPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        if (position < -1) { // [-Infinity,-1)
            page.setAlpha(0);
        } else if (position <= 1) {
            page.setAlpha(1.0f);
        } else { // (1,+Infinity]
            page.setAlpha(position);
        }
    }
}
