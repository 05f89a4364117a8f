/*
 * Commands for one video or for the whole queue.
 */
package com.tellenix.video.download;

/**
 * 交给 VideoDownloadService 的下载指令
 */
public interface Action4DownloadVideo {

    enum SingleFile {
        Download, Resume, Pause, Cancel, ErrorRetry
    }

    enum AllFiles {
        StartAll, PauseAll, CancelAll
    }
}
