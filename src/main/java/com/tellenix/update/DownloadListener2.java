/*
 * Callbacks that the download service uses to report progress as a percentage, success and
 * failure.
 */
package com.tellenix.update;

/**
 * 描述：下载状态监听
 */
interface DownloadListener2 {

    void onDownloadSuccess();

    void onProgress(int progress);

    void onDownloadError();
}
