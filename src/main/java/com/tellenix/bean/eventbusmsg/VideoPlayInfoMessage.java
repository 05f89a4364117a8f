/*
 * Event payload carrying the updated play-info list. The list is stored as passed, not copied, and
 * the setter returns this so a message can be built in one expression.
 */
package com.tellenix.bean.eventbusmsg;

import com.tellenix.video.model.VideoPlayInfoBean;

import java.util.List;

/**
 * 播放记录有更新时通过EventBus发送
 */
public class VideoPlayInfoMessage {
    private List<VideoPlayInfoBean> videoPlayInfoBeanList;

    public VideoPlayInfoMessage setVideoPlayInfoBeanList(List<VideoPlayInfoBean> videoPlayInfoBeanList) {
        this.videoPlayInfoBeanList = videoPlayInfoBeanList;
        return this;
    }
}
