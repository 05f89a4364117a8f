/*
 * Video log entry whose beginTime and videoId are set after construction. Until then beginTime
 * serializes as 0, and default Gson leaves a null videoId out of the JSON.
 */
package com.tellenix.bean.eslog;

import com.tellenix.enumerate.LogType;

/**
 * 视频观看记录
 */
public class UserVideoInfo extends LogBean {
    private long beginTime;
    private String videoId;

    public UserVideoInfo(long createTime) {
        super(createTime);
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public LogType getLogType() {
        return LogType.VideoInfo;
    }
}
