/*
 * Drives one BokeccMediaPlayer on behalf of the player UI: it builds the player from the SDK
 * credentials in the start Bundle, installs listeners that turn player callbacks into
 * PlayerActionGenerator calls, and carries out play, pause, seek, definition, network-line and
 * speed commands. The play paths cancel progress polling and stop the player (online playback only
 * when the video id changes). They then call configMediaPlayer, which resets the player and
 * reapplies stored preferences and the render surface before prepareAsync. Progress polling runs
 * on a Handler tied to the constructing thread's Looper; it starts on start, buffering end and
 * seek completion, and stops on pause, stop, error, completion and reconfiguration. The current
 * video id and the online flag are shared state that callbacks and later commands read.
 */
package com.oblelio.cvplayer.controller;

import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bokecc.sdk.mobile.play.DWSpeedMediaPlayer;
import com.oblelio.cvplayer.CVErrorCode;
import com.oblelio.cvplayer.PlayerComponentsHolder;
import com.oblelio.cvplayer.action_generator.PlayerActionGenerator;
import com.oblelio.cvplayer.constant.PlayerConfigConstant;
import com.oblelio.cvplayer.interfaces.IMediaPlayer;
import com.oblelio.cvplayer.interfaces.IObtainContext;
import com.oblelio.cvplayer.interfaces.IPlayerController;
import com.oblelio.cvplayer.interfaces.IPlayerView;
import com.oblelio.cvplayer.media_player.BokeccMediaPlayer;
import com.oblelio.cvplayer.util.PlayerLog;
import com.oblelio.cvplayer.util.PlayerUtil;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class PlayerController implements IPlayerController {

    public static final String TAG = "PlayerController";
    /**
     * 播放器
     */
    private final BokeccMediaPlayer mMediaPlayer;
    private final PlayerActionGenerator mActionGenerator;
    private final IObtainContext mObtainContext;
    /**
     * 是否在线播放
     */
    private boolean mOnLineVideo = true;
    /**
     * 当前播放的视频的视频id
     */
    private String mCurrentVideoId;
    private final PlayerComponentsHolder mPlayerComponentHolder;
    private final SharedPreferences mSharedPreferences;
    private final Handler mHandler;
    private Surface mSurface;
    /**
     * Polls by rescheduling itself: each run reports the position and duration, then posts itself
     * again after getPlayerProgressUpdatePeriod (300 ms).
     */
    private final Runnable mProgressChangeRunnable = new Runnable() {
        @Override
        public void run() {
            long currentPosition = mMediaPlayer.getCurrentPosition();
            long duration = mMediaPlayer.getDuration();
            // If either value is 0 or less, for example before preparation, the run returns
            // without reposting, which ends the loop until startProgressChangeEvent is called
            // again.
            if (currentPosition <= 0 || duration <= 0) {
                return;
            }
            mActionGenerator.onProgressChange(mCurrentVideoId, currentPosition, duration);
            mHandler.postDelayed(this, PlayerConfigConstant.getPlayerProgressUpdatePeriod());
        }
    };


    public PlayerController(IObtainContext obtainContext, Bundle bundle, PlayerComponentsHolder playerComponentHolder) {
        mObtainContext = obtainContext;
        mPlayerComponentHolder = playerComponentHolder;
        mActionGenerator = new PlayerActionGenerator();
        // Looper.myLooper() returns null on a thread without a Looper, and the Handler cannot then
        // be built, so the controller must be constructed on a Looper thread such as the main
        // thread.
        mHandler = new Handler(Looper.myLooper());
        mSharedPreferences = PlayerUtil.getSharedPreferences(mObtainContext.getContext());
        // Both credentials are required; a missing key ends construction with a
        // NullPointerException before any player exists.
        String sdkId = bundle.getString(PlayerConfigConstant.SDK_ID);
        if (sdkId == null) {
            throw new NullPointerException("bokercc sdkId is null");
        }
        String sdkKey = bundle.getString(PlayerConfigConstant.SDK_KEY);
        if (sdkKey == null) {
            throw new NullPointerException("bokercc skdKey is null");
        }
        mMediaPlayer = new BokeccMediaPlayer(mObtainContext.getContext(), sdkId, sdkKey);
        /* 设置player的正常监听 */
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                /* 提取视频的时长和清晰度 */
                Bundle bundle = new Bundle();
                bundle.putLong("duration", mp.getDuration());
                Map definitions = mMediaPlayer.getDefinitions();
                // When the player reports no definitions, the bundle has no definitionsMap entry,
                // so receivers must cope with its absence.
                if (definitions != null) {
                    /* 按照key排序 */
                    ConcurrentSkipListMap definitionsSortedMap = new ConcurrentSkipListMap<>(definitions);
                    bundle.putSerializable("definitionsMap", definitionsSortedMap);
                }
                bundle.putInt("definitionCode", mMediaPlayer.getDefinitionCode());
                mActionGenerator.onPrepared(bundle);
            }
        });

        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Polling stops first, so no progress update follows an error.
                cancelProgressChangeEvent();
                PlayerLog.e(TAG, MessageFormat.format("onError:{0}:{1}", what, extra));
                Bundle bundle = new Bundle();
                bundle.putInt("what", what);
                bundle.putInt("extra", extra);
                // Only the what code is matched. The three known CVErrorCode values go to onError,
                // and anything else goes to onErrorOtherReason with the current video id. For
                // example, a what equal to NETWORK_ERROR's code produces onError(NETWORK_ERROR,
                // bundle).
                int code = what;
                if (code == CVErrorCode.INVALID_REQUEST.getCode()) {
                    mActionGenerator.onError(CVErrorCode.INVALID_REQUEST, bundle);

                } else if (code == CVErrorCode.PROCESS_FAIL.getCode()) {
                    mActionGenerator.onError(CVErrorCode.PROCESS_FAIL, bundle);

                } else if (code == CVErrorCode.NETWORK_ERROR.getCode()) {
                    mActionGenerator.onError(CVErrorCode.NETWORK_ERROR, bundle);
                } else {
                    PlayerLog.e(TAG, MessageFormat.format("ignore MediaPlayer error :{0}:{1}", what, extra));
                    mActionGenerator.onErrorOtherReason(bundle, mCurrentVideoId);
                }
                return true;
            }
        });
        /*
         * 设置视频宽高改变的监听
         */
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                /* 尺寸改变监听器,在这里设置播放View的宽高 */
                mActionGenerator.onVideoSizeChange(width, height);
            }
        });
        /*
         * info监听器
         */
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        /* 开始渲染,随后按缓冲结束处理 */
                        mActionGenerator.onVideoStartRender();
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        /* 缓冲结束 */
                        startProgressChangeEvent();
                        mActionGenerator.onBufferEnd();
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        /* 缓冲开始 */
                        mActionGenerator.onBufferStart();
                        break;
                    default:
                        break;

                }
                return false;
            }
        });
        /*
         * buffer 更新监听器
         */
        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                mActionGenerator.onBufferingUpdate(percent);
            }
        });
        /*
         * 播放完成的监听器
         */
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Polling stops before completion is reported, so no progress update arrives after
                // it.
                cancelProgressChangeEvent();
                mActionGenerator.onComplete(mCurrentVideoId);
            }
        });
        mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                mActionGenerator.onSeekComplete();
                // seek() cancelled polling, so position reports resume only once the seek has
                // landed.
                startProgressChangeEvent();
            }
        });
    }

    private void cancelProgressChangeEvent() {
        // Clears everything queued on this handler; the shown code posts only the progress
        // runnable to it, so the effect is to stop polling.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 重置播放器,然后对播放器进行配置.
     */
    private void configMediaPlayer(long position) {
        cancelProgressChangeEvent();
        mMediaPlayer.reset();

        mMediaPlayer.enableSoundTouch();
        mMediaPlayer.unablePreparedAutoPlay();
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.frameDrop();
        float playbackSpeed = mSharedPreferences.getFloat(PlayerConfigConstant.Settings.PLAYBACK_SPEED, 1.0f);
        mMediaPlayer.setPlaybackSpeed(playbackSpeed);
        int definitionCode = mSharedPreferences.getInt(PlayerConfigConstant.Settings.DEFAULT_DEFINITION_CODE__INT, DWSpeedMediaPlayer.HIGH_DEFINITION);
        mMediaPlayer.setDefaultDefinition(definitionCode);
        boolean enable = mSharedPreferences.getBoolean(PlayerConfigConstant.Settings.HARD_DECODE__BOOL, PlayerConfigConstant.getHardDecodeEnableDefault());
        // Hard decoding is only switched on here; when the preference is false, nothing is called
        // and the player keeps whatever state reset() left.
        if (enable) {
            mMediaPlayer.setHardwareDecodeEnable(true);
        }
        /* seek播放位置 */
        if (position > 0) {
            mMediaPlayer.seekAtStart(position);
        }

        /* 为播放器设置渲染的surface */
        setDisplay();
    }

    @Nullable
    private SurfaceHolder getSurfaceHolder() {
        IPlayerView playerView = mPlayerComponentHolder.getPlayerView();
        if (playerView == null) {
            return null;
        }
        return playerView.getSurfaceHolder();
    }

    /**
     * 设置渲染器
     */
    private void setDisplay() {
        // A SurfaceHolder from the view takes priority, and a SurfaceTexture is wrapped in a new
        // Surface only when there is no holder. The new Surface is handed to the player before the
        // old one is released, and when neither exists the display is left unchanged.
        if (getSurfaceHolder() != null) {
            mMediaPlayer.setDisplay(getSurfaceHolder());
        } else if (getSurfaceTexture() != null) {
            Surface oldSurface = mSurface;
            mSurface = new Surface(getSurfaceTexture());
            mMediaPlayer.setSurface(mSurface);
            if (oldSurface != null) {
                oldSurface.release();
            }
        }
    }

    private void startProgressChangeEvent() {
        // Removing before posting keeps a single pending poll, and the first update arrives one
        // period (300 ms) after the call rather than immediately.
        mHandler.removeCallbacks(mProgressChangeRunnable);
        mHandler.postDelayed(mProgressChangeRunnable, PlayerConfigConstant.getPlayerProgressUpdatePeriod());
    }

    @Override
    public void destroy() {
        cancelProgressChangeEvent();
        stop();
        mMediaPlayer.resetAllListeners();
        mMediaPlayer.reset();
        mMediaPlayer.release();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        PlayerLog.d(TAG, "player destroy");
    }

    @Nullable
    public SurfaceTexture getSurfaceTexture() {
        IPlayerView playerView = mPlayerComponentHolder.getPlayerView();
        if (playerView == null) {
            return null;
        }
        if (playerView.getSurfaceTexture() == null) {
            return null;
        }
        return playerView.getSurfaceTexture();
    }

    public boolean isOnLineVideo() {
        return mOnLineVideo;
    }

    @Override
    public void pause() {
        cancelProgressChangeEvent();
        // An IllegalStateException from pausing in an unsuitable state is only printed, and
        // polling is already cancelled either way.
        try {
            mMediaPlayer.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放离线视频
     *
     * @param videoId   视频Id
     * @param filePath  本地文件路径(绝对路径啊亲)
     * @param position  播放位置
     * @param autoStart 是否准备好了就自动开始播放
     */
    @Override
    public void playOffLine(String videoId, String filePath, long position, boolean autoStart) {
        cancelProgressChangeEvent();
        mCurrentVideoId = videoId;
        // The id and offline flag are set before configuring, so later callbacks report this video
        // and setDefinition and setNetworkLine do nothing while offline.
        setOnLineVideo(false);
        stop();
        configMediaPlayer(position);
        try {
            mMediaPlayer.setLocalFilePath(filePath);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            /* 发生了错误,返回error */
            PlayerLog.e(TAG, e);
            // Any IOException from setting the path or preparing is reported as LOCAL_File_ERROR
            // with a null bundle, so receivers must accept null.
            mActionGenerator.onError(CVErrorCode.LOCAL_File_ERROR, null);
        }
    }

    /**
     * 播放在线视频
     *
     * @param videoId   视频Id
     * @param position  播放位置
     * @param autoStart 是否准备好了就自动开始播放
     */
    @Override
    public void playOnLine(String videoId, long position, boolean autoStart) {
        cancelProgressChangeEvent();
        // stop() is skipped when the same id plays again, but configMediaPlayer still resets the
        // player; TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(mCurrentVideoId, videoId)) {
            stop();
        }
        mCurrentVideoId = videoId;
        setOnLineVideo(true);
        configMediaPlayer(position);
        /* 在线视频播放strategy */
        mMediaPlayer.setOnLinePlayVideoId(videoId);
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void seek(long position) {
        // Polling is cancelled after seekTo and is restarted by the seek-complete listener.
        mMediaPlayer.seekTo(position);
        cancelProgressChangeEvent();
    }

    @Override
    public void setDefinition(int definition, long position) {
        // Offline videos ignore this call. Otherwise the player is reset and reconfigured with
        // position before the definition is applied, and an IOException is reported as
        // NETWORK_ERROR.
        if (mOnLineVideo) {
            /* reset  */
            try {
                configMediaPlayer(position);
                mMediaPlayer.setDefinition(mObtainContext.getContext(), definition);
            } catch (IOException e) {
                PlayerLog.e(TAG, e);
                mActionGenerator.onError(CVErrorCode.NETWORK_ERROR, null);
            }
        }
    }

    @Override
    public void setNetworkLine(int line, long position) {
        if (mOnLineVideo) {
            // Buffer start is reported before the reset. A NullPointerException from
            // toggleNetWorkLine is only printed, and prepareAsync still runs.
            mActionGenerator.onBufferStart();
            /* reset  */
            configMediaPlayer(position);
            try {
                mMediaPlayer.toggleNetWorkLine();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            mMediaPlayer.prepareAsync();
        }
    }

    /**
     * Returns this so that calls can be chained.
     */
    public PlayerController setOnLineVideo(boolean onLineVideo) {
        mOnLineVideo = onLineVideo;
        return this;
    }

    @Override
    public void setOption(int optionType, boolean isEnable) {
        // Only OPTION_HARD_DECODEC is handled, and other types are ignored.
        switch (optionType) {
            case OPTION_HARD_DECODEC:
                /* hardware decode */
                mMediaPlayer.setHardwareDecodeEnable(isEnable);
                break;
            default:
                break;
        }

    }

    @Override
    public void setSpeed(@FloatRange(from = 0.5, to = 2.0) float speedRate) {
        // The rate is not saved, so the next configMediaPlayer applies the stored PLAYBACK_SPEED
        // in its place; the 0.5–2.0 range is only an annotation and is not checked here.
        mMediaPlayer.setPlaybackSpeed(speedRate);
    }

    @Override
    public void setSurface(SurfaceHolder surfaceHolder) {
        // The argument is not read; setDisplay fetches the holder or texture from the player view
        // in mPlayerComponentHolder.
        setDisplay();
    }

    @Override
    public void start() {
        mMediaPlayer.start();
        // Progress reports begin one period after start.
        startProgressChangeEvent();
    }

    @Override
    public void stop() {
        cancelProgressChangeEvent();
        // Any exception from stop is caught and printed, so the play paths and destroy can call
        // stop in any player state.
        try {
            mMediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
