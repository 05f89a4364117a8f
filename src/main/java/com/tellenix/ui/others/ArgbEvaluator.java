/*
 * Blends two colors packed as ARGB ints for property animations, interpolating the alpha, red,
 * green and blue bytes separately by the animation fraction.
 */
package com.tellenix.ui.others;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integer objects; any other type fails here with ClassCastException.
        int startInt = (Integer) startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;
        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;
        // Each channel moves the given fraction of the way from start to end, truncated by the int
        // cast; e.g. fraction 0.5 from blue 0x00 to 0xFF gives 0 + (int) 127.5 = 127, or 0x7F.
        return ((startA + (int) (fraction * (endA - startA))) << 24) |
                ((startR + (int) (fraction * (endR - startR))) << 16) |
                ((startG + (int) (fraction * (endG - startG))) << 8) |
                ((startB + (int) (fraction * (endB - startB))));
    }

}
