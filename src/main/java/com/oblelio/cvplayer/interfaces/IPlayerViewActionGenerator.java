/*
 * Declares the commands a player view sends to playback: loading a video list, handing over the
 * surface, playing by id with extras, resume, pause, stop, seek, speed, definition, network line,
 * options and restart. It also receives window attach, detach and focus events.
 */
package com.oblelio.cvplayer.interfaces;

import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.view.SurfaceHolder;

import com.oblelio.cvplayer.entity.CVPlayerInfo;

import java.util.List;

/**
 *  上层切入点3:
 *     1、提供上层切入点方便上层接口播放控制逻辑。
 *     2、接受IPlayerView事件
 */
public interface IPlayerViewActionGenerator {
    /**
     * 设置播放视频
     */
    void resetPlayInfoList(String chapterName, List<? extends CVPlayerInfo> cvPlayerInfoList);

    /**
     * 通知View显示SurfaceHolder
     */
    void onSurfaceHolderChange(SurfaceHolder surfaceHolder);


    /**
     * 播放视频
     */
    void play(String videoId, Bundle extraBundle);

    /**
     * 继续播放
     */
    void resume();

    /**
     * 暂定播放
     */
    void pause();

    /**
     * 停止播放
     * 1、切换播放视频的时候使用
     * 2、用户手动停止播放使用这个
     * 3、用户无感知使用这个
     */
    void stop();

    /**
     * 设置播放进度
     */
    void seek(long position);

    /**
     * 设置播放的清晰度
     */
    void setDefinition(int definition);

    /**
     * 设置播放的线路
     */
    void setNetworkLine(int defaultNetworkLine);


    /********** 监听事件****************/

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onWindowFocusChange(boolean hasFocus);

    /**
     * The range of 0.5 to 2 is checked by lint only; values outside it still compile.
     */
    void setPlaybackSpeed(@FloatRange(from = 0.5, to = 2) float playbackSpeed);

    /**
     * 恢复上次播放的视频
     *
     * @param needSeekPoint 是否恢复播放进度
     */
    void restart(boolean needSeekPoint);

    /**
     * Has the same int option and boolean shape as IPlayerController.setOption.
     */
    void setPlayerOption(int option, boolean isSetOption);

}
