/*
 * Picks the small-window icon for each play-button state defined by AbstractCVPlayButton; the rest
 * of the button's behaviour comes from that parent.
 */
package com.oblelio.cvplayer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.oblelio.cvplayer.R;

public class CVSmallWindowPlayButton extends AbstractCVPlayButton {

    public CVSmallWindowPlayButton(Context context) {
        super(context);
    }

    public CVSmallWindowPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CVSmallWindowPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
    }

    @NonNull
    @Override
    public Drawable getStateDrawable(int state) {

        // PAUSE shows the pause icon, START and RESTART share the play icon, RETRY gets the
        // restart icon, and any other state falls back to the play icon, so every state maps to a
        // drawable resource.
        switch (state) {
            case PAUSE:
                return getDrawable(R.drawable.cv_ic_pause_small);
            case START:
            case RESTART:
                return getDrawable(R.drawable.cv_ic_play_small);
            case RETRY:
                return getDrawable(R.drawable.cv_ic_play_restart);
            default:
                return getDrawable(R.drawable.cv_ic_play_small);
        }
    }

}
