/*
 * Declares a media player behind one interface: data source setup, async prepare, start, pause,
 * seek, stop, reset and release, plus settings for the surface, audio, speed, definition and
 * network line. Results come back through listeners registered by the setters. Each callback
 * receives the player instance, so one listener can serve several players. Integer constants name
 * the error codes given to OnErrorListener and the info codes given to OnInfoListener.
 */
package com.oblelio.cvplayer.interfaces;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.TimedText;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public interface IMediaPlayer {

    void reset();

    /**
     * IllegalStateException is unchecked, so this throws clause records the wrong-state case
     * without forcing callers to catch it.
     */
    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    /**
     * Deprecated, like isPlayable, setLogEnabled and setWakeMode; calls still compile but draw a
     * compiler warning.
     */
    @Deprecated
    void setKeepInBackground(boolean background);

    /**
     * Error codes mix signs, from -1010 up to 200, so a test such as what < 0 would miss
     * MEDIA_ERROR_SERVER_DIED (100).
     */
    int MEDIA_ERROR_IO = -1004;
    int MEDIA_ERROR_TIMED_OUT = -110;
    int MEDIA_ERROR_SERVER_DIED = 100;
    int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
    int MEDIA_ERROR_MALFORMED = -1007;
    int MEDIA_ERROR_UNSUPPORTED = -1010;

    /**
     * MEDIA_ERROR_UNKNOWN and MEDIA_INFO_UNKNOWN are both 1; only the listener that delivers the
     * code tells them apart.
     */
    int MEDIA_ERROR_UNKNOWN = 1;

    int MEDIA_INFO_UNKNOWN = 1;
    int MEDIA_INFO_BAD_INTERLEAVING = 800;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_METADATA_UPDATE = 802;
    int MEDIA_INFO_NETWORK_BANDWIDTH = 703;
    int MEDIA_INFO_NOT_SEEKABLE = 801;
    int MEDIA_INFO_STARTED_AS_NEXT = 2;
    int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;
    int MEDIA_INFO_TIMED_TEXT_ERROR = 900;
    int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    @Deprecated
    boolean isPlayable();

    long getCurrentPosition();

    void setOnNativeCrashListener(OnNativeCrashListener listener);

    void prepareAsync() throws IllegalStateException;

    /**
     * The four setDataSource overloads take a path, a Context with a Uri (with or without
     * headers), or a FileDescriptor.
     */
    void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    @TargetApi(14)
    void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    String getDataSource();

    void setSurface(Surface surface);

    void setPlaybackSpeed(float speed);

    void setDefinition(int definition) throws IOException;

    void setScreenOnWhilePlaying(boolean screenOn);

    /**
     * The Sar numerator and denominator come as separate ints, so a caller that forms their ratio
     * must handle a zero denominator.
     */
    int getVideoSarDen();

    void setOnHwRenderFailedListener(OnHWRenderFailedListener listener);

    void setAudioStreamType(int streamType);

    void setBufferSize(long bufferSize);

    void setOnPreparedListener(OnPreparedListener onPreparedListener);

    void setOnCompletionListener(OnCompletionListener onCompletionListener);

    void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener);

    void setOnTimedTextListener(OnTimedTextListener onTimedTextListener);

    void setLooping(boolean looping);

    boolean isLooping();

    void seekTo(long time) throws IllegalStateException;

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener);

    int getAudioSessionId();

    int getVideoWidth();

    void release();

    @Deprecated
    void setLogEnabled(boolean enable);

    void setVolume(float leftVolume, float rightVolume);

    void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException;

    int getVideoSarNum();

    @Deprecated
    void setWakeMode(Context context, int mode);

    /**
     * With three abstract methods this cannot be written as a lambda; percent is an int here,
     * while IMediaPlayerActionGenerator takes a float.
     */
    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent);

        void onBufferStart();

        void onBufferEnd();
    }

    void pause() throws IllegalStateException;

    int getVideoHeight();

    boolean isPlaying();

    void setOnErrorListener(OnErrorListener listener);

    void setDisplay(SurfaceHolder sh);

    long getDuration();

    public void setOnInfoListener(OnInfoListener onInfoListener);

    public void setNetworkLine(int networkLine);


    /**
     * Nested interfaces in an interface are implicitly public and static, whether or not they say
     * public.
     */
    interface OnNativeCrashListener {
        public void onNativeCrash();
    }

    public interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
    }

    /**
     * Reports position and duration together as longs, the same types that getCurrentPosition and
     * getDuration return.
     */
    interface OnPositionChangeListener {
        void onPositionChange(long currentPosition, long duration);
    }

    /**
     * OnHWRenderFailedListener
     */
    public interface OnHWRenderFailedListener {
        void onFailed();
    }


    interface OnTimedTextListener {
        void onTimedText(IMediaPlayer mp, TimedText text);
    }

    public interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

}
