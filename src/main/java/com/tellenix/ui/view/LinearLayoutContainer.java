/*
 * A LinearLayout subclass with no added behaviour: each of its three constructors hands its
 * arguments straight to the matching LinearLayout constructor, so the view can be created from
 * code or inflated from layout XML.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutContainer extends LinearLayout {
    public LinearLayoutContainer(Context context) {
        super(context);
    }

    public LinearLayoutContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
