/*
 * Declares playback control. Online play takes a video id and offline play also takes a file path;
 * each is given a start position and a start-now flag. Alongside them come pause, seek, speed,
 * stop, destroy, surface and options, and definition and line changes also take a position.
 */
package com.oblelio.cvplayer.interfaces;

import android.support.annotation.FloatRange;
import android.view.SurfaceHolder;

public interface IPlayerController {
    int OPTION_HARD_DECODEC = 10;

    void start();

    void setSpeed(@FloatRange(from = 0.5, to = 2) float speed);

    void playOnLine(String videoId, long position, boolean startNow);

    void playOffLine(String videoId, String filePath, long position, boolean startNow);

    void setDefinition(int definition, long position);

    void seek(long position);

    void pause();

    void setNetworkLine(int networkLine, long positionNow);

    void stop();

    void destroy();

    /**
     * 设置播放器选项，如硬解码
     */
    void setOption(int option, boolean set);

    void setSurface(SurfaceHolder surfaceHolder);
}
