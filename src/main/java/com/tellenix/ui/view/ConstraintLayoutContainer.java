/*
 * A ConstraintLayout subclass that adds no behaviour of its own; each of its three constructors
 * forwards its arguments unchanged to the matching superclass constructor, so it can be built in
 * code or inflated from layout XML.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

public class ConstraintLayoutContainer extends ConstraintLayout {
    public ConstraintLayoutContainer(Context context) {
        super(context);
    }

    public ConstraintLayoutContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayoutContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
