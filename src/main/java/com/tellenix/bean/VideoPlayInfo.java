package com.tellenix.bean;

import com.oblelio.cvplayer.entity.CVPlayerInfo;

/**
 * 视频播放所需要的信息
 */
@Deprecated
public class VideoPlayInfo extends CVPlayerInfo {
    /**
     * @param description 视频介绍
     * @param unitId      单元id
     * @param chapterId   章节ID
     * @param title       视频标题
     */
    public VideoPlayInfo(int index, String description, String unitId, String chapterId, String title,String videoId) {
        // The superclass receives videoId, title and chapterId in that order, which differs from
        // the parameter order here.
        super(videoId,title,chapterId);
    }

    /**
     * Builds from an item's unitId, chapterId, title and videoId. index is 0 and description is
     * empty.
     */
    public VideoPlayInfo(VideoDetail.VideoCategory.ChaptersBean.VideoItemBean videoItemBean) {
        this(0, "", videoItemBean.getUnitId(), videoItemBean.getChapterId(), videoItemBean.getTitle(),videoItemBean.getVideoId());
    }

}
