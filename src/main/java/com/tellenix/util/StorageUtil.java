/*
 * Reports free bytes on the primary external storage volume.
 */
package com.tellenix.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间
 */
public class StorageUtil {

    /**
     * 外部存储的可用空间（字节）
     */
    public static long getAvailableSpace() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }
}
