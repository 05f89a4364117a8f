/*
 * A TabLayout that can narrow each tab inside its strip with margins, reaching the private tab
 * strip through reflection.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * 可以设置指示条左右留白的 TabLayout
 */
public class MyTabLayout extends TabLayout {
    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 给每个标签左右各留出 leftDip、rightDip 的边距，指示条随标签变窄。需在标签创建之后调用。
     */
    public void setIndicatorMargin(int leftDip, int rightDip) throws NoSuchFieldException, IllegalAccessException {
        // Reads TabLayout's private field slidingTabIndicator; with a support library whose field
        // has another name, this throws NoSuchFieldException.
        Field field = TabLayout.class.getDeclaredField("slidingTabIndicator");
        field.setAccessible(true);
        LinearLayout tabStrip = (LinearLayout) field.get(this);
        // Converts dip to px and truncates: 10 dip at density 2.75 is 27.5 px, stored as 27.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, getResources().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, getResources().getDisplayMetrics());
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 shares the strip width equally among the tabs, and the margins
            // then cut into each share; padding is cleared so only the margins set the gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
