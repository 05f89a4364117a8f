/*
 * A ScrollView that caps its measured height at half the display height by rewriting the height
 * spec before the normal measure runs.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 高度最多为屏幕高度一半的 ScrollView，内容更高时在其中滚动
 */
public class ComputeLimitScrollView extends ScrollView {
    public ComputeLimitScrollView(Context context) {
        super(context);
    }

    public ComputeLimitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int limit = getResources().getDisplayMetrics().heightPixels / 2;
        // With heightPixels 1920 the limit is 960: an UNSPECIFIED spec or a size of 1200 becomes
        // AT_MOST 960, while AT_MOST 800 passes unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(heightMeasureSpec) > limit) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
