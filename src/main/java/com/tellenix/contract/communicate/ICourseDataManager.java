/*
 * Course data contract. It looks up a unit's latest video playback record, with its position,
 * duration and owning course, chapter and video, and exposes a stream of unit id collections.
 */
package com.tellenix.contract.communicate;

import android.support.annotation.NonNull;

import java.util.Collection;

import rx.Observable;

/**
 * 所有有关课程相关的管理类
 */
public interface ICourseDataManager {
    interface IVideoRecorderInfo{
        String getCourseId();
         String getVideoId();
         String getUnitId();
        long getCurrentPosition();
        long getDuration();
         String getTitle();
         long getModifyTime();
         String getChapterId();
    }

    Observable<IVideoRecorderInfo> queryLastUnitVideoRecorderInfo(@NonNull String unitId);

    Observable<Collection<String>> obVideoRecorderUnitChange();


}
