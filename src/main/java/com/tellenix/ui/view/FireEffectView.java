/*
 * A View whose constructors all chain to the three-argument form, which loads the fire_effect
 * drawable as an AnimationDrawable during construction.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.xinghengedu.escode.R;

public class FireEffectView extends View {
    public FireEffectView(Context context) {
        this(context,null);
    }

    public FireEffectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FireEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
         loadFireAnimation();
    }

    private void loadFireAnimation() {
        // The cast throws ClassCastException unless fire_effect resolves to an animation-list
        // drawable.
        AnimationDrawable fireDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.fire_effect);

    }
}
