/*
 * Observer for a single video: a status change carries the new status plus the info, and a
 * progress change carries only the updated info.
 */
package com.tellenix.video.interfaces;

import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.video.model.VideoDownloadInfo;

/**
 * 单个视频下载状态、进度的观察者，在主线程回调
 */
public interface VideoDownloadObserver {
    void onStatusChange(String videoId, DownloadStatus status, VideoDownloadInfo info);

    void onProgressChange(String videoId, VideoDownloadInfo info);
}
