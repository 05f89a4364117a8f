/*
 * Locates the app's private cache directory and reports or empties it as a whole. getCacheSize and
 * clearCache both start from getCacheDir and walk the tree recursively through sizeOf and delete.
 * The single shared INSTANCE holds no state.
 */
package com.tellenix.util;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * app的缓存目录：网络缓存、图片、网页缓存都放在这里
 */
public class CacheDirHelper {
    private static final CacheDirHelper INSTANCE = new CacheDirHelper();

    /**
     * 标记Cache-Control请求头参数，由调用方给出缓存策略
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface NoCacheHeader {
    }

    public static CacheDirHelper getInstance() {
        return INSTANCE;
    }

    public String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * 缓存的总大小，如"1.20 MB"
     */
    public String getCacheSize(Context context) {
        // sizeOf sums the lengths of all files under the directory, and Formatter turns the byte
        // count into a locale-aware string with units.
        return Formatter.formatFileSize(context, sizeOf(new File(getCacheDir(context))));
    }

    /**
     * 删除缓存目录下的所有文件，全部删除成功时返回true
     */
    public boolean clearCache(Context context) {
        boolean success = true;
        // Only the directory's children are removed, so the cache directory itself survives.
        // listFiles returns null when the directory is missing or unreadable, and then the method
        // reports true.
        File[] files = new File(getCacheDir(context)).listFiles();
        if (files != null) {
            for (File file : files) {
                // The &= keeps deleting after a failure and remembers that one entry could not be
                // removed.
                success &= delete(file);
            }
        }
        return success;
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // A directory that cannot be listed gives null and contributes 0 bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static boolean delete(File file) {
        boolean success = true;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                success &= delete(child);
            }
        }
        // Children go first because File.delete fails on a non-empty directory. delete() is
        // evaluated before success, so this entry is still tried even if a child failed.
        return file.delete() && success;
    }
}
