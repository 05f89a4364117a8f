/*
 * Presents a VideoPlayInfoBean as an ICourseDataManager.IVideoRecorderInfo by forwarding each
 * getter to the bean, so the values track the bean as it changes. The constructor rejects a null
 * bean.
 */
package com.tellenix.contract_impl;

import com.tellenix.contract.communicate.ICourseDataManager;
import com.tellenix.video.model.VideoPlayInfoBean;

import org.apache.commons.lang3.Validate;

class VideoRecorderDelegate implements ICourseDataManager.IVideoRecorderInfo {
    private final VideoPlayInfoBean videoPlayInfoBean;

    VideoRecorderDelegate(VideoPlayInfoBean videoPlayInfoBean) {
        Validate.notNull(videoPlayInfoBean);
        this.videoPlayInfoBean = videoPlayInfoBean;
    }

    @Override
    public String getChapterId() {
        return videoPlayInfoBean.getChapterId();
    }

    @Override
    public String getCourseId() {
        // The course id that the contract asks for is the bean's price id.
        return videoPlayInfoBean.getPriceId();
    }

    @Override
    public long getCurrentPosition() {
        return videoPlayInfoBean.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return videoPlayInfoBean.getDuration();
    }

    @Override
    public long getModifyTime() {
        // The modify time is the bean's update time, returned as the same long.
        return videoPlayInfoBean.getUpdateTime();
    }

    @Override
    public String getTitle() {
        return videoPlayInfoBean.getTitle();
    }

    @Override
    public String getUnitId() {
        return videoPlayInfoBean.getUnitId();
    }

    @Override
    public String getVideoId() {
        return videoPlayInfoBean.getVideoId();
    }
}
