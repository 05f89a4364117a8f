/*
 * Maps each video download state to the code stored in the status column and an optional string
 * resource. convertFromStatusCode scans values() for a matching code.
 */
package com.tellenix.enumerate;

import android.support.annotation.StringRes;

import com.xinghengedu.escode.R;

/**
 * 视频下载状态，stateCode 存入下载表的 status 列
 */
public enum DownloadStatus {
    Waiting(100, 0),
    Downloading(200, R.string.downloading),
    Paused(300, 0),
    Finished(400, R.string.downlowned),
    Error(500, 0),
    Canceled(600, 0);

    private final int stateCode;
    private final int strRes;

    DownloadStatus(int stateCode, @StringRes int strRes) {
        this.stateCode = stateCode;
        this.strRes = strRes;
    }

    /**
     * 未知的状态码视为等待下载
     */
    public static DownloadStatus convertFromStatusCode(int stateCode) {
        for (DownloadStatus status : values()) {
            if (status.stateCode == stateCode) {
                return status;
            }
        }
        // Any code that matches no constant, such as 250 or 0, returns Waiting, the same as 100.
        return Waiting;
    }

    public int getStateCode() {
        return stateCode;
    }

    /**
     * 状态的文字，0 表示该状态不显示文字
     */
    @StringRes
    public int getStrRes() {
        return strRes;
    }
}
