/*
 * Turns a locally stored video play record into the form sent to a server: chapter id as an int,
 * video id, begin and end times, position and watch count. build is the only conversion path. It
 * returns null when the stored chapter id is not purely digits, so callers must skip such records.
 */
package com.tellenix.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tellenix.video.model.VideoPlayInfoBean;

/**
 * 视频播放信息实体
 */
public class VideoPlayInfo2Server extends God {
    /**
     * 课程视频ID
     */
    private String videoId;
    private int chapterId;

    /**
     * 开始观看时间
     */
    private long beginTime;
    /**
     * 最后更新的时间
     */
    private long endTime;
    /**
     * 最后结束观看时间点
     */
    private long position;
    /**
     * 观看次数
     */
    private long watchTimes;

    /**
     * The updateTime argument is stored as endTime.
     */
    public VideoPlayInfo2Server(int chapterId, String videoId, long beginTime, long updateTime, long position, long duration,
                                long watchTimes) {
        this.chapterId = chapterId;
        this.videoId = videoId;
        this.beginTime = beginTime;
        this.endTime = updateTime;
        this.position = position;
        this.watchTimes = watchTimes;
    }

    @Nullable
    public static VideoPlayInfo2Server build(VideoPlayInfoBean videoPlayInfoBean) {
        // An empty chapter id becomes 0. A digit-only id is parsed, and one too long for an int
        // makes parseInt throw NumberFormatException.
        int chapterId = 0;
        if (TextUtils.isEmpty(videoPlayInfoBean.getChapterId())) {
            chapterId = 0;
        } else if (TextUtils.isDigitsOnly(videoPlayInfoBean.getChapterId())) {
            chapterId = Integer.parseInt(videoPlayInfoBean.getChapterId());
        } else {
            // chapterId 不合法，不上传
            return null;
        }
        // Position is integer-divided by 1000 before sending, so 65432 becomes 65.
        return new VideoPlayInfo2Server(chapterId, videoPlayInfoBean.getVideoId(),
                videoPlayInfoBean.getBeginTime(), videoPlayInfoBean.getUpdateTime(), videoPlayInfoBean.getPosition() / 1000,
                videoPlayInfoBean.getDuration(),
                videoPlayInfoBean.getWatchedTimes());
    }
}
