package com.tellenix.video.interfaces;

import com.tellenix.video.model.VideoDownloadInfo;

import java.util.List;

/**
 * 下载队列的观察者，在主线程回调
 */
public interface VideoDownloadQueueObserver {
    /**
     * 正在下载的任务进度变化
     */
    void onTotalDownloadProgressChange(List<VideoDownloadInfo> list);

    /**
     * 等待和正在下载的任务数变化
     */
    void onDownloadTaskCountChange(int count, List<VideoDownloadInfo> list);

    /**
     * 队列中的任务全部下载完成
     */
    void onFinishDownload();
}
