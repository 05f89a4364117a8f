/*
 * TabLayout subtype that adds nothing; its three constructors forward to TabLayout, so it behaves
 * exactly like TabLayout wherever a layout uses it.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * 一元购页面的标签栏
 */
public class LuckTabLayout extends TabLayout {
    public LuckTabLayout(Context context) {
        super(context);
    }

    public LuckTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
