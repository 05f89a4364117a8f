/*
 * Keeps each value in its own file under dir, named by the MD5 hex of its key. The file holds an
 * absolute expiry time in milliseconds followed by the serialized object. put writes the file and
 * then trims, deleting files from the oldest modification time forward while the count or total
 * bytes exceed the limits. getAsObject deletes files it finds expired or unreadable. Both public
 * methods lock this instance.
 */
package com.tellenix.util;

import android.support.annotation.Nullable;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 磁盘缓存：每个key一个文件，保存过期时间和序列化的对象；
 * 超过总大小或个数时先删除最早写入的
 */
public class DiskCache {
    private static final String TAG = "DiskCache";
    private final File dir;
    private final long maxSize;
    private final int maxCount;

    private DiskCache(File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    /**
     * Creates the directory if needed; this is the only way to build a DiskCache.
     */
    public static DiskCache open(File dir, long maxSize, int maxCount) {
        dir.mkdirs();
        return new DiskCache(dir, maxSize, maxCount);
    }

    /**
     * @param saveTimeSeconds 保存的秒数，过期后读不到
     */
    public synchronized void put(String key, Serializable value, int saveTimeSeconds) {
        File file = fileOf(key);
        try (ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(file))) {
            // 1000L forces long arithmetic. Otherwise 3,000,000 seconds times 1000 would overflow
            // int and give an expiry in the past.
            os.writeLong(System.currentTimeMillis() + saveTimeSeconds * 1000L);
            os.writeObject(value);
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
            // Removes a partly written file, and trim is skipped on failure.
            file.delete();
            return;
        }
        trim();
    }

    /**
     * 没有、已过期或读取失败时返回null
     */
    @Nullable
    public synchronized Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream is = new ObjectInputStream(new FileInputStream(file))) {
            // The expiry is read first. An entry whose time has passed falls through to the delete
            // below.
            if (is.readLong() >= System.currentTimeMillis()) {
                return is.readObject();
            }
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
        }
        // Reached only when the entry is expired or reading failed, so a bad file is removed
        // rather than kept.
        file.delete();
        return null;
    }

    private File fileOf(String key) {
        return new File(dir, DigestUtils.md5Hex(key));
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Ascending order, so the oldest-written files come first and are deleted first.
                return Long.compare(f1.lastModified(), f2.lastModified());
            }
        });
        long totalSize = 0;
        for (File file : files) {
            totalSize += file.length();
        }
        int count = files.length;
        // The loop stops as soon as both limits hold. For example, with maxCount 2 and three small
        // files, only the oldest is deleted.
        for (int i = 0; i < files.length && (count > maxCount || totalSize > maxSize); i++) {
            totalSize -= files[i].length();
            count--;
            files[i].delete();
        }
    }
}
