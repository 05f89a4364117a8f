/*
 * A seek bar that adds nothing to AppCompatSeekBar; its three constructors pass straight through,
 * so it behaves exactly like the support-library seek bar.
 */
package com.oblelio.cvplayer.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

public class CVSeekBar extends AppCompatSeekBar {

    public CVSeekBar(Context context) {
        super(context);
    }

    public CVSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CVSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
