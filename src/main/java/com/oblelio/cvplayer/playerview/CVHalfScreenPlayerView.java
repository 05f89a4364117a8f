/*
 * Half-screen player view on the surface-backed base; its only addition is turning on scroll
 * gestures during init.
 */
package com.oblelio.cvplayer.playerview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.oblelio.cvplayer.interfaces.IPlayerHostPage;

/**
 * 半屏的时候用的playerview
 */
public abstract class CVHalfScreenPlayerView extends AbstractSurfacePlayerView {
    public CVHalfScreenPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CVHalfScreenPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CVHalfScreenPlayerView(@NonNull Context context, @NonNull IPlayerHostPage iPlayerHostPage) {
        super(context, iPlayerHostPage);
    }

    @Override
    protected void init() {
        super.init();
        // Runs after super.init(), so scroll gestures are switched on after the whole parent init
        // chain has finished.
        setScrollGestureEnable(true);
    }
}
