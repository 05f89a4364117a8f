/*
 * A plain AppCompatTextView subtype with no added behavior; its three constructors only pass their
 * arguments through, so XML inflation works with or without a style.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 显示距考试天数的文字
 */
public class DayTimer extends AppCompatTextView {
    public DayTimer(Context context) {
        super(context);
    }

    public DayTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
