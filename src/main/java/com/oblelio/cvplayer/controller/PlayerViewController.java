/*
 * Forwards player view calls to whichever view the shared PlayerComponentsHolder holds at the
 * moment of each call. Most void methods wrap one forwarding call in a VideoViewCallBack and pass
 * it to getVideoView. getVideoView runs the callback only when a view is present, so calls made
 * while none is attached are dropped, not queued. Methods that return a value read the holder
 * inline instead. When there is no view they return a neutral result: null, or false for the
 * boolean queries.
 */
package com.oblelio.cvplayer.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.View;

import com.oblelio.cvplayer.CVErrorCode;
import com.oblelio.cvplayer.PlayerComponentsHolder;
import com.oblelio.cvplayer.PlayerStateStore;
import com.oblelio.cvplayer.entity.CVPlayerInfo;
import com.oblelio.cvplayer.interfaces.IObtainContext;
import com.oblelio.cvplayer.interfaces.IObtainPlayerComponentsHolder;
import com.oblelio.cvplayer.interfaces.IObtainPlayerStateStore;
import com.oblelio.cvplayer.interfaces.IPlayerHostPage;
import com.oblelio.cvplayer.interfaces.IPlayerView;
import com.oblelio.cvplayer.playerview.AbstractPlayerView;
import com.oblelio.cvplayer.view.AbstractCVFunctionLayout;

import java.util.Map;

public class PlayerViewController implements IPlayerView {
    /**
     * Read again on every call and never cached here, so a view swapped into the holder receives
     * the very next forwarded event.
     */
    private final PlayerComponentsHolder mPlayerComponentHolder;
    private final IObtainContext mObtainContext;

    public PlayerViewController(IObtainContext obtainContext, PlayerComponentsHolder cvPlayerComponentsHolder) {
        mObtainContext = obtainContext;
        mPlayerComponentHolder = cvPlayerComponentsHolder;
    }

    /**
     * Holds one forwarding action so that every void method can share the null check in
     * getVideoView.
     */
    private interface VideoViewCallBack {
        void exe(IPlayerView playerView);
    }

    /**
     * 仅在当前存在播放视图时执行回调
     */
    private void getVideoView(@NonNull VideoViewCallBack back) {
        // The holder is read once per call. If it returns null the callback is skipped and the
        // event is lost, for example a progress update sent before any view is attached.
        IPlayerView playerView = mPlayerComponentHolder.getPlayerView();
        if (playerView != null)
            back.exe(playerView);
    }


    @Override
    public void setObtainPlayerComponentsHolder(final IObtainPlayerComponentsHolder iObtainPlayerComponentsHolder) {
        // The argument is declared final because the anonymous callback captures it, and the same
        // pattern is used for every forwarding method below.
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.setObtainPlayerComponentsHolder(iObtainPlayerComponentsHolder);
            }
        });
    }

    @Override
    public void setObtainPlayerStateStore(final IObtainPlayerStateStore iObtainPlayerStateStore) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.setObtainPlayerStateStore(iObtainPlayerStateStore);
            }
        });
    }

    /**
     * The subtitle text is nullable and is handed to the view unchanged, so the view decides what
     * null means for display.
     */
    @Override
    public void onRenderSubtitle(@Nullable final String text) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onRenderSubtitle(text);
            }
        });
    }

    @Override
    public void onShowFunctionLayout(final AbstractCVFunctionLayout.FunctionViewState functionViewState) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onShowFunctionLayout(functionViewState);
            }
        });
    }

    @Override
    public void onBufferingUpdate(final float precent) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onBufferingUpdate(precent);
            }
        });
    }

    @Override
    public void onSubtitleConfigChange(final boolean openSubTitle) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onSubtitleConfigChange(openSubTitle);
            }
        });
    }

    /**
     * The width and height go to the view exactly as received, with no check for zero or negative
     * sizes.
     */
    @Override
    public void onVideoSizeChange(final int width, final int height) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onVideoSizeChange(width, height);
            }
        });
    }

    @Override
    public void onPlayerFocusChange(final boolean getFocus) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onPlayerFocusChange(getFocus);
            }
        });
    }

    @Override
    public void setPlayerHost(@NonNull IPlayerHostPage playerHost) {
    }

    @Override
    public IPlayerHostPage getPlayerHost() {
        return null;
    }

    @Override
    public void onVideoStartRender() {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onVideoStartRender();
            }
        });
    }

    /**
     * Duration, current definition and the nullable definition map go to the view as they are; a
     * null map is not replaced with an empty one.
     */
    @Override
    public void onShowStartPlay(final long duration, final int currentDefinition, @Nullable final Map<String, Integer> definitionMap) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onShowStartPlay(duration, currentDefinition, definitionMap);
            }
        });
    }

    /**
     * This is called repeatedly during playback. With no view attached each update is dropped, and
     * the view next sees whatever position arrives after it is attached.
     */
    @Override
    public void onPlayProgressUpdating(final long position, final long duration) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onPlayProgressUpdating(position, duration);
            }
        });
    }

    @Override
    public void onShowPause() {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onShowPause();
            }
        });
    }

    @Override
    public void onShowComplete(final CVPlayerInfo nextPlayerInfo) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onShowComplete(nextPlayerInfo);
            }
        });
    }

    /**
     * The error code and Bundle are passed by reference, so the view sees the same Bundle object
     * the caller built.
     */
    @Override
    public void onShowError(final CVErrorCode cvErrorCode, final Bundle error) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onShowError(cvErrorCode, error);
            }
        });
    }

    @Override
    public void onShowLoading(final int type) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onShowLoading(type);
            }
        });
    }

    @Override
    public void onSetCoverImage(final Bitmap bitmap) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onSetCoverImage(bitmap);
            }
        });
    }

    @Override
    public void onHideLoading() {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onHideLoading();
            }
        });
    }

    @Override
    public void onShowVideoOpening(final Bundle bundle, final CVPlayerInfo playerInfo) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onShowVideoOpening(bundle, playerInfo);
            }
        });
    }

    @Override
    public void onShowNoticeMobileNetPlay(final String videoId, final long fileLength) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onShowNoticeMobileNetPlay(videoId, fileLength);
            }
        });
    }

    @Override
    public void onShowNetWorkUnable(final String videoId) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onShowNetWorkUnable(videoId);
            }
        });
    }

    /**
     * The Message object is forwarded to the view unchanged.
     */
    @Override
    public void onBeforePlayViewEvent(final Message message) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onBeforePlayViewEvent(message);
            }
        });
    }

    @Override
    public Context getContext() {
        // Unlike the void forwarders, this returns a value, so the absent-view case has to produce
        // null rather than doing nothing.
        IPlayerView playerView = mPlayerComponentHolder.getPlayerView();
        return playerView != null ? playerView.getContext() : null;
    }

    @Override
    public boolean onBackPress() {
        // Returns false when there is no view, which reports the back press as not handled. The
        // holder is read twice, once for the check and once for the call.
        return mPlayerComponentHolder.getPlayerView()==null?false:mPlayerComponentHolder.getPlayerView().onBackPress();
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        // Returns null when no view is present, so callers must be ready to have no surface to
        // render into.
        IPlayerView playerView = mPlayerComponentHolder.getPlayerView();

        return playerView != null ? playerView.getSurfaceHolder() : null;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        IPlayerView playerView = mPlayerComponentHolder.getPlayerView();
        return playerView != null ? playerView.getSurfaceTexture() : null;
    }

    @Override
    public PlayerComponentsHolder getPlayerComponentsHolder() {
        return null;
    }

    @Override
    public PlayerStateStore getPlayerStateStore() {
        return null;
    }

    /**
     * Only the alert text is NonNull; the action description and click listener may be null and
     * are passed on as received.
     */
    @Override
    public void onShowToast(@NonNull final String alert, @Nullable final String actionDesc, @Nullable final View.OnClickListener snackOnClickListener) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                playerView.onShowToast(alert, actionDesc, snackOnClickListener);
            }
        });
    }

    @Override
    public boolean isPlayerFocused() {
        // The short-circuit && means the second holder read only happens when a view exists. With
        // no view the player counts as unfocused.
        return mPlayerComponentHolder.getPlayerView()!=null&& mPlayerComponentHolder.getPlayerView().isPlayerFocused();
    }

    @Override
    public void onPlayerFocusWillGain(@NonNull final AbstractPlayerView.PlayerViewState playerViewState) {
        getVideoView(new VideoViewCallBack() {
            @Override
            public void exe(IPlayerView playerView) {
                // The state object given to the view is the one the caller passed in, for example
                // one obtained earlier from onPlayerFocusWillLose.
                playerView.onPlayerFocusWillGain(playerViewState);
            }
        });
    }

    @Nullable
    @Override
    public AbstractPlayerView.PlayerViewState onPlayerFocusWillLose() {
        // With no view this returns null, matching the Nullable annotation, so callers cannot
        // count on a state to restore later.
        return mPlayerComponentHolder.getPlayerView()!=null? mPlayerComponentHolder.getPlayerView().onPlayerFocusWillLose():null;
    }

}
