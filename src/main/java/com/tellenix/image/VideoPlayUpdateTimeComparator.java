/*
 * Orders play records by update time, oldest first, and places null records before all others.
 */
package com.tellenix.image;

import com.tellenix.video.model.VideoPlayInfoBean;

import java.util.Comparator;

/**
 *@description : 按更新时间升序排序，null排在前面
 */

public class VideoPlayUpdateTimeComparator implements Comparator<VideoPlayInfoBean> {
    @Override
    public int compare(VideoPlayInfoBean o1, VideoPlayInfoBean o2) {
        return compareByUpdateTime(o1, o2);
    }

    public int compareByUpdateTime(VideoPlayInfoBean info1, VideoPlayInfoBean info2) {
        // The null cases are handled first, so the getters below run only when both records are
        // present. Two nulls compare as equal.
        if (info1 == null & info2 != null) {
            return -1;
        } else if (info1 != null & info2 == null) {
            return 1;
        } else if (info1 == null && info2 == null) {
            return 0;
        }
        long updateTime1 = info1.getUpdateTime();
        long updateTime2 = info2.getUpdateTime();
        // For example, update times 5 and 9 give -1, so the record updated at 5 sorts first.
        if (updateTime1 < updateTime2) {
            return -1;
        }
        if (updateTime1 == updateTime2) {
            return 0;
        }
        return 1;
    }
}
