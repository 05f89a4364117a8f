package com.oblelio.cvplayer.interfaces;

import com.oblelio.cvplayer.entity.CVPlayerInfo;

import java.util.List;

/**
 * playVideo accepts any ICVPlayerInfo list; the deprecated play requires the concrete CVPlayerInfo
 * type.
 */
public interface IPlay {
    /**
     * 播放
     *
     * @param videoId:        视频ID
     * @param title:          视频名称
     * @param cvPlayerInfoList: 清晰度
     */
    boolean playVideo(String videoId, String title, List<? extends ICVPlayerInfo> cvPlayerInfoList);
    /**
     * 播放成功的直接值
     * 可以不刷新列表
     */
    @Deprecated
    boolean play(String videoId, String title, List<? extends CVPlayerInfo> cvPlayerInfoList);
}
