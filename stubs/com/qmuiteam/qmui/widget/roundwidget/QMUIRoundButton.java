// Stand-in for QMUI's QMUIRoundButton: a button drawn as a pill (radius half its height), filled
// with the colour of a plain colour background set in the layout and outlined in its text colour;
// it can turn half transparent while pressed. Reads no qmui_* XML attributes.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class QMUIRoundButton extends Button {
    private static final float PRESSED_ALPHA = 0.5f;
    private final GradientDrawable roundBackground = new GradientDrawable();
    private boolean changeAlphaWhenPress;

    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable background = getBackground();
        roundBackground.setColor(background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT);
        roundBackground.setStroke((int) (getResources().getDisplayMetrics().density + 0.5f), getCurrentTextColor());
        setBackground(roundBackground);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        roundBackground.setCornerRadius(Math.min(w, h) / 2f);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        this.changeAlphaWhenPress = changeAlphaWhenPress;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (changeAlphaWhenPress) {
            setAlpha(pressed ? PRESSED_ALPHA : 1f);
        }
    }
}
