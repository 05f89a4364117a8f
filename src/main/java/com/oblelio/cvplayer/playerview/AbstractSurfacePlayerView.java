/*
 * Base player view that renders video on a CVSurfaceView and reports its surface lifecycle to
 * mIPlayerViewActionGenerator. getSurfaceView creates the view once, fills the parent, uses
 * RGBA_8888 and registers this class as the holder callback. That callback drives surfaceCreated
 * and surfaceChanged. The texture accessors return null because this variant draws on a surface
 * only.
 */
package com.oblelio.cvplayer.playerview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.support.annotation.AttrRes;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oblelio.cvplayer.entity.CVPlayerInfo;
import com.oblelio.cvplayer.interfaces.IPlayerHostPage;
import com.oblelio.cvplayer.view.CVSurfaceView;

/**
 * 用 surface view 展示播放画面的组件
 */
public abstract class AbstractSurfacePlayerView extends AbstractPlayerView implements SurfaceHolder.Callback {
    /**
     * 用 surfaceview 展示播放画面的
     */
    protected CVSurfaceView mCVSurfaceView;

    @Override
    public SurfaceHolder getSurfaceHolder() {
        // Goes through getSurfaceView, so asking for the holder also creates and wires the surface
        // view if it does not exist yet.
        return getSurfaceView().getHolder();
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return null;
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Built only on first access; the callback added below is what later delivers
        // surfaceCreated and surfaceChanged to this class.
        if (mCVSurfaceView == null) {
            mCVSurfaceView = new CVSurfaceView(getContext());
            mCVSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mCVSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
            mCVSurfaceView.getHolder().addCallback(this);
        }
        return mCVSurfaceView;
    }

    @Override
    protected TextureView getTextureView() {
        return null;
    }

    public AbstractSurfacePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractSurfacePlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbstractSurfacePlayerView(@NonNull Context context, @NonNull IPlayerHostPage iPlayerHostPage) {
        super(context, iPlayerHostPage);
    }


    @Override
    @CallSuper
    protected void init() {
        super.init();
    }

    @Override
    @CallSuper
    public void surfaceCreated(SurfaceHolder holder) {
        // Creation and every later format or size change send the same holder, so the generator
        // always has the current one; surfaceDestroyed sends nothing.
        mIPlayerViewActionGenerator.onSurfaceHolderChange(holder);
    }

    @Override
    @CallSuper
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mIPlayerViewActionGenerator.onSurfaceHolderChange(holder);
    }

    @Override
    @CallSuper
    public void onVideoSizeChange(int videoWidth, int videoHeight) {
        super.onVideoSizeChange(videoWidth, videoHeight);
        // If video size arrives before getSurfaceView has ever run, only the parent is updated and
        // no surface view is created here.
        if (mCVSurfaceView != null) {
            mCVSurfaceView.resetSize(videoWidth, videoHeight);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    protected void testNet() {
        // Runs only when the components holder, the state store and the net-test callback are all
        // present. It looks up the title by the try-play video id and passes null when the map has
        // no entry for that id.
        if (getPlayerComponentsHolder() != null && getPlayerStateStore() != null && getPlayerComponentsHolder().getINetTestCallBack() != null) {
            String videoId = getPlayerStateStore().getTryPlayVideoId();
            CVPlayerInfo cvPlayerInfo = getPlayerStateStore().getVideoPlayBeanMap().get(videoId);
            getPlayerComponentsHolder()
                    .getINetTestCallBack()
                    .test(videoId, cvPlayerInfo != null ? cvPlayerInfo.getTitle() : null);
        }
    }
}
