package com.oblelio.cvplayer.interfaces;

/**
 * Read-only playback record: position, duration, furthest watched position and completion.
 */
public interface ICVPlayerInfoRecord {

    /**
     * 当前的播放进位置
     * 播放器内部会更新
     */
    long getCurrentPosition();

    /**
     * 当前的视频时长
     */
    long getDuration();

    /**
     * 当前的播放进度
     * 注意，返回的是绝对进度
     *
     * @return 当前的播放进度
     */
    long getMaxWatchPosition();

    boolean isCompleted();
}
