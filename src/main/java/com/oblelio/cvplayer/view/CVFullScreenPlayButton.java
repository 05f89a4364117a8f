/*
 * Full-screen play button that gives PAUSE the small pause image, RETRY the restart image, and
 * START, RESTART and any other type the small play image.
 */
package com.oblelio.cvplayer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.oblelio.cvplayer.R;

/**
 * 全屏模式下的播放按钮
 */
public class CVFullScreenPlayButton extends AbstractCVPlayButton {

    public CVFullScreenPlayButton(Context context) {
        super(context);
    }

    public CVFullScreenPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CVFullScreenPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Never returns null; each call loads the drawable from resources again.
     */
    @NonNull
    @Override
    public Drawable getStateDrawable(int clickEventType) {
        // PAUSE and RETRY have their own images. START, RESTART and any other value use the small
        // play image.
        switch (clickEventType) {
            case PAUSE:
                return getDrawable(R.drawable.cv_ic_pause_small);
            case START:
                return getDrawable(R.drawable.cv_ic_play_small);
            case RETRY:
                return getDrawable(R.drawable.cv_ic_play_restart);
            case RESTART:
                return getDrawable(R.drawable.cv_ic_play_small);
        }
        return getDrawable(R.drawable.cv_ic_play_small);
    }

    @Override
    protected void init() {
        super.init();
    }
}
