package com.oblelio.cvplayer.interfaces;

import android.support.annotation.CheckResult;
import android.support.annotation.Nullable;

/**
 * 解析已经下载的本地文件
 */

public interface ILocalFileProcessor {

    /**
     * 获得本地路径
     *
     * @return null 表示没有本地文件
     */
    @Nullable
    String getLocalVideoFilePath(String videoId);

    /**
     * 加密文件
     *
     * @return 加密文件是否成功
     */
    @CheckResult
    boolean doEncodeLocalVideoFile(String videoId);

    /**
     * 解密文件
     *
     * @return 解密文件是否成功
     */
    @CheckResult
    boolean doDecodeLocalVideoFile(String videoId);
}
