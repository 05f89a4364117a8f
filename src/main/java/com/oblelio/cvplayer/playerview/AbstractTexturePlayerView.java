/*
 * Base player view that draws video on a CVTextureView. getTextureView creates it on first call
 * and registers this class as its SurfaceTextureListener. All four listener callbacks are empty
 * here, for subclasses to override. onSurfaceTextureDestroyed returns false, which under the
 * TextureView contract means the view does not release the SurfaceTexture itself.
 */
package com.oblelio.cvplayer.playerview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.AttrRes;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.TextureView;

import com.oblelio.cvplayer.interfaces.IPlayerHostPage;
import com.oblelio.cvplayer.view.CVTextureView;

/**
 * 用texture展示图像的
 */
public abstract class AbstractTexturePlayerView extends AbstractPlayerView implements TextureView.SurfaceTextureListener {
    protected CVTextureView mCVTextureView;

    public AbstractTexturePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractTexturePlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbstractTexturePlayerView(@NonNull Context context, @NonNull IPlayerHostPage iPlayerHostPage) {
        super(context, iPlayerHostPage);
    }

    @Override
    protected TextureView getTextureView() {
        // Created once and reused; unlike the surface variant, no layout params or pixel format
        // are set here.
        if (mCVTextureView == null) {
            mCVTextureView = new CVTextureView(getContext());
            mCVTextureView.setSurfaceTextureListener(this);
        }
        return mCVTextureView;
    }

    @Override
    @CallSuper
    protected void init() {
        super.init();

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

}
