/*
 * Sizes an image view's height from its own width: after setScale, measuring forces the height to
 * width times the scale, while the default -1 leaves measuring to the base class.
 */
package com.tellenix.contract.widget;

import android.content.Context;
import android.support.annotation.FloatRange;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class SpecialHeightImageView extends AppCompatImageView {
    private float mScale = -1F;

    public SpecialHeightImageView(Context context) {
        super(context);
    }

    public SpecialHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getScale() {
        return mScale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 720 with scale 0.5 gives an exact height of 360, and the int cast drops
        // any fraction; the width is read from the spec size whatever its mode.
        if (mScale != -1) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec( (int) (width * mScale), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setScale(@FloatRange(from = 0.01d, to = 1d) float scale) {
        this.mScale = scale;
        // Requests a new layout so the new ratio takes effect at the next measure pass.
        requestLayout();
    }
}
