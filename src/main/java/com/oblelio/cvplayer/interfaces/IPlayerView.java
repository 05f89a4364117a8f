/*
 * Declares the player's UI side: callbacks that show loading, start, pause, errors, completion,
 * subtitles, toasts and network prompts, plus progress and buffering updates. It reaches the
 * components holder and state store through providers set on it, and a host page set through
 * setPlayerHost. Focus loss and gain form a pair: onPlayerFocusWillLose may return a
 * PlayerViewState that onPlayerFocusWillGain can later receive.
 */
package com.oblelio.cvplayer.interfaces;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.View;

import com.oblelio.cvplayer.CVErrorCode;
import com.oblelio.cvplayer.entity.CVPlayerInfo;
import com.oblelio.cvplayer.playerview.AbstractPlayerView;
import com.oblelio.cvplayer.view.AbstractCVFunctionLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * Extends the getters for the Context, components holder and state store, and the back-press
 * handler, so one object answers all four.
 */
public interface IPlayerView extends IObtainContext, IObtainPlayerComponentsHolder, IObtainPlayerStateStore, IOnBackPress {

    SurfaceHolder getSurfaceHolder();


    SurfaceTexture getSurfaceTexture();

    /**
     * 播放器从LoseFocus 切换成 GainFocus
     * 注意和onPlayerFocusWillGain区分
     */
    void onPlayerFocusChange(boolean focus);

    /**
     * Position and duration arrive as longs, matching IMediaPlayer.getCurrentPosition and
     * getDuration.
     */
    void onPlayProgressUpdating(long currentPosition, long durationLong);

    /**
     * 预获取正在播放的视频
     * 目的是播放器被关闭时，再打开的时候，自动恢复到上一次页面的效果
     */
    void onPlayerFocusWillGain(@Nullable AbstractPlayerView.PlayerViewState playViewState);

    /**
     * 失去焦点前保存播放器状态
     */
    @Nullable
    AbstractPlayerView.PlayerViewState onPlayerFocusWillLose();


    /**
     * Takes a float percent, as IMediaPlayerActionGenerator does, not the int of IMediaPlayer's
     * buffering listener.
     */
    void onBufferingUpdate(float percent);

    void onSetCoverImage(Bitmap bitmap);

    void onRenderSubtitle(@Nullable String string);

    /**
     * definitionsMap may be null; its Integer values are of the same kind as
     * videoCurrentDefinition.
     */
    void onShowStartPlay(long duration, int videoCurrentDefinition, @Nullable Map<String, Integer> definitionsMap);

    void onShowFunctionLayout(AbstractCVFunctionLayout.FunctionViewState functionViewState);


    void onShowPause();

    void onShowError(CVErrorCode errorCode, Bundle extra);

    void onShowComplete(CVPlayerInfo nextPlayerInfo);

    void onSubtitleConfigChange(boolean isSubtitleEnable);

    void onBeforePlayViewEvent(Message message);

    void onVideoSizeChange(int width, int height);

    void onVideoStartRender();

    /**
     * alert is required; the action name and its click listener are optional.
     */
    void onShowToast(@NonNull String alert, @Nullable String actionName, @Nullable View.OnClickListener onClickListener);




    void onHideLoading();

    /**
     * A source-retention IntDef, so only lint checks onShowLoading arguments; the three reasons
     * are 1 to 3.
     */
    @IntDef({LOADING_REASON_AUTO_BUFFING, LOADING_REASON_SEEK, LOADING_REASON_PREPARING})
    @Retention(RetentionPolicy.SOURCE)
    @interface LoadingReason {
    }

    public static final int LOADING_REASON_AUTO_BUFFING = 1;
    public static final int LOADING_REASON_SEEK = 2;
    public static final int LOADING_REASON_PREPARING = 3;

    void onShowLoading(@LoadingReason int loadingType);


    void setObtainPlayerComponentsHolder(IObtainPlayerComponentsHolder iObtainPlayerComponentsHolder);

    void setObtainPlayerStateStore(IObtainPlayerStateStore iObtainPlayerStateStore);

    void onShowNoticeMobileNetPlay(String videoId, long fileSize);

    /**
     * 通知IPlayer 正在等待网络
     */
    void onShowNetWorkUnable(String videoId);

    /**
     * 设置宿主对象
     */
    void setPlayerHost(@NonNull IPlayerHostPage player);

    /**
     * 获取宿主对象
     */
    IPlayerHostPage getPlayerHost();

    /**
     * IPlayer是否有焦点
     */
    boolean isPlayerFocused();

    void onShowVideoOpening(Bundle extra, CVPlayerInfo playerInfo);
}
