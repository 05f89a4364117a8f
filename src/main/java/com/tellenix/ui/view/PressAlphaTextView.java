/*
 * TextView that fades to half opacity while pressed or disabled and returns to full opacity
 * otherwise.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 按下时变半透明的 TextView，不可用时也显示为半透明
 */
public class PressAlphaTextView extends AppCompatTextView {
    public PressAlphaTextView(Context context) {
        super(context);
    }

    public PressAlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressAlphaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // drawableStateChanged runs whenever the pressed or enabled state changes, so alpha
        // follows the current state. Enabled and released gives 1. Disabled gives 0.5 even when
        // not pressed.
        setAlpha(isPressed() || !isEnabled() ? 0.5f : 1f);
    }
}
