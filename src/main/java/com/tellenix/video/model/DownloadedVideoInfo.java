/*
 * Adapts a stored VideoDownloadInfo to the player's ICVPlayerInfo by reading the title, video id
 * and chapter, unit and course ids from the download record. An optional VideoPlayInfoBean,
 * attached through setVideoPlayInfoBean, supplies the watch position that is reported as the
 * limit.
 */
package com.tellenix.video.model;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.oblelio.cvplayer.interfaces.ICVPlayerInfo;
import com.tellenix.bean.God;

public class DownloadedVideoInfo extends God implements ICVPlayerInfo, Comparable<DownloadedVideoInfo> {
    private final VideoDownloadInfo mDownloadInfo;
    @Nullable
    private VideoPlayInfoBean mVideoPlayInfoBean;

    public DownloadedVideoInfo(VideoDownloadInfo downloadInfo) {
        mDownloadInfo = downloadInfo;
    }

    public VideoDownloadInfo getDownloadInfo() {
        return mDownloadInfo;
    }

    @Nullable
    public VideoPlayInfoBean getVideoPlayInfoBean() {
        return mVideoPlayInfoBean;
    }

    public void setVideoPlayInfoBean(VideoPlayInfoBean videoPlayInfoBean) {
        mVideoPlayInfoBean = videoPlayInfoBean;
    }

    @Override
    public String getTitle() {
        return mDownloadInfo.getTitle();
    }

    @Override
    public int getRoleType() {
        return 0;
    }

    @Override
    public String getVideoId() {
        return mDownloadInfo.getVideoId();
    }

    @Override
    public long getLimitWatchPosition() {
        // Without an attached play record the limit is 0; otherwise it is the recorded playback
        // position.
        return mVideoPlayInfoBean == null ? 0 : mVideoPlayInfoBean.getCurrentPosition();
    }

    @NonNull
    @Override
    public String getLevelLowId() {
        // Chapter, unit and course ids map to the low, middle and top levels.
        return mDownloadInfo.getChapterId();
    }

    @NonNull
    @Override
    public String getLevelMiddleId() {
        return mDownloadInfo.getUnitId();
    }

    @Nullable
    @Override
    public String getLevelTopId() {
        return mDownloadInfo.getCourseId();
    }

    @Nullable
    @Override
    public String getSubtitleDownloadUrl() {
        return null;
    }

    @Override
    public int compareTo(DownloadedVideoInfo another) {
        // Orders ascending by the download record's update time, e.g. 1000 sorts before 2000.
        return Long.compare(this.mDownloadInfo.getUpdateTime(), another.getDownloadInfo().getUpdateTime());
    }

    @Override
    public boolean equals(Object obj) {
        // Objects of other types fall back to God's equality; two DownloadedVideoInfo are equal
        // when their video ids match.
        if (!(obj instanceof DownloadedVideoInfo)) {
            return super.equals(obj);
        }
        DownloadedVideoInfo another = (DownloadedVideoInfo) obj;
        return getVideoId().equals(another.getVideoId());
    }

    @Override
    public Bundle getData() {
        return null;
    }
}
