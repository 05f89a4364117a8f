/*
 * Orders video downloads by creation timestamp, oldest first.
 */
package com.tellenix.image;

import com.tellenix.video.model.VideoDownloadInfo;

import java.util.Comparator;

/**
 *@description : 按创建时间升序排序
 */

public class VideoDownloadTimeComparator implements Comparator<VideoDownloadInfo> {
    @Override
    public int compare(VideoDownloadInfo o1, VideoDownloadInfo o2) {
        return compareByCreateTime(o1, o2);
    }

    public int compareByCreateTime(VideoDownloadInfo info1, VideoDownloadInfo info2){
        // Long.compare returns the sign directly, with no subtraction of two long timestamps
        // narrowed to int.
        return Long.compare(info1.getCreateTimeStamp(), info2.getCreateTimeStamp());
    }
}
