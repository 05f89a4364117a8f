/*
 * Declares a play button that holds a click event type and reports it to a
 * PlayButtonClickListener. It also supplies its ImageButton and a drawable for each state.
 */
package com.oblelio.cvplayer.interfaces;

import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.widget.ImageButton;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ICVPlayButton {

    /**
     * The values run from 0 to 4; the source-retention IntDef lets only lint, not the compiler,
     * reject other ints.
     */
    int PAUSE = 0;
    int START = 1;
    int NONE = 2;
    int RETRY = 3;
    int RESTART = 4;

    void setClickEventType(@ClickEventType int clickEventType);

    interface PlayButtonClickListener {
        void onClick(@ClickEventType int clickEventType);
    }

    /**
     * 可选值 PAUSE START NONE 包含返回什么都不做
     */
    @IntDef({PAUSE, START, NONE, RETRY, RESTART})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClickEventType {
    }

    @ClickEventType
    int getClickEventType();

    void setOnClickListener(PlayButtonClickListener playButtonClickListener);

    ImageButton getImageButton();

    @NonNull
    Drawable getStateDrawable(int state);
}
