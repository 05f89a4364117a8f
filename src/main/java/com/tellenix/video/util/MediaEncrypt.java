/*
 * Hides and restores downloaded video files in place by overwriting only their first 32 bytes.
 * Encoding writes a fixed 32-character marker over the start of the file, and decoding writes a
 * fixed 32-byte header back over it. Judging reads the first 32 bytes and compares them with the
 * same marker. Files are found through VideoUtil by video id. The encode and decode methods are
 * static synchronized, so they share the class lock and never run at the same time, while the
 * judge method takes no lock.
 */
package com.tellenix.video.util;

import android.support.annotation.WorkerThread;

import com.tellenix.util.LogUtil;

import java.io.IOException;
import java.io.RandomAccessFile;

public class MediaEncrypt {

    public static final String TAG = "MediaEncrypt";

    /**
     * 解密视频文件，让播放器能够直接播放
     */
    @WorkerThread
    synchronized public static boolean decodeVideoFileById(String videoId) {

        // Stays false when the file does not exist, so a missing video gives false without
        // touching any file.
        boolean result = false;
        if (VideoUtil.videoFileExistsById(videoId)) {
            LogUtil.logInfo(TAG, "decode " + videoId);
            RandomAccessFile raf = null;
            try {
                // Mode "rw" opens the existing file without truncating it, so only the bytes
                // written below change.
                raf = new RandomAccessFile(VideoUtil.getVideoFileById(videoId), "rw");
                raf.seek(0);
                // Exactly 32 bytes, the same span the encode marker covers, so decoding fully
                // replaces that marker.
                final byte[] bytes = {
                        0x00, 0x00, 0x00, 0x20,   // Size = 32
                        0x66, 0x74, 0x79, 0x70,   // 'ftyp'
                        0x69, 0x73, 0x6F, 0x6D,   // major brand
                        0x00, 0x00, 0x02, 0x00,   // minor version
                        0x69, 0x73, 0x6F, 0x6D,   //  + 3 compatible brands
                        0x69, 0x73, 0x6F, 0x32,
                        0x61, 0x76, 0x63, 0x31,
                        0x6D, 0x70, 0x34, 0x31
                };

                raf.write(bytes);
                // Set only after the write returns; any exception skips this and leaves false.
                result = true;
            } catch (Exception e) {
                LogUtil.logInfo(TAG, e);
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        LogUtil.logInfo(TAG, e);
                        // A failed close turns an otherwise successful write into a false result.
                        result = false;
                    }
                }
            }

            LogUtil.logInfo(TAG, videoId + "  是否解密成功 :" + result);
        }

        return result;
    }

    //加密已经下载到本地的文件
    @WorkerThread
    synchronized public static boolean encodeVideoFileById(String videoId) {
        if (!VideoUtil.videoFileExistsById(videoId)) {
            return false;
        }
        LogUtil.logInfo(TAG, "encodeVideoFile: " + videoId);
        boolean result = false;
        // 32 characters; writeBytes writes the low byte of each char, so exactly 32 bytes are
        // written, the span that decoding restores and the judge method reads.
        final String encryptClass = "mediakeymediakeymediakeymediakey";
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(VideoUtil.getVideoFileById(videoId), "rw");
            raf.seek(0);
            // These original bytes are only logged and not kept, so decoding later writes the
            // fixed header rather than them.
            final byte[] tempBytes = new byte[32];
            raf.read(tempBytes);
            LogUtil.logDebug(TAG, new String(tempBytes, "UTF-8"));
            //加密方式加密的部分替换
            raf.seek(0);
            // Overwrites from offset 0 after the read moved the file pointer; the preceding
            // seek(0) is what makes this land at the start.
            raf.writeBytes(encryptClass);
            result = true;
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    LogUtil.logInfo(TAG, e);
                    result = false;
                }
            }
        }

        LogUtil.logInfo(TAG, videoId + "  是否加密成功 :" + result);
        return result;
    }

    /**
     * 该方法会进行文件读取,请异步调用,否则会阻塞主线程
     */
    public static Boolean judgeEncryptByVideoId(String id) {
        boolean result = false;
        RandomAccessFile raf = null;
        // Must match the marker in encodeVideoFileById character for character, or encoded files
        // are not recognized.
        final String encryptClass = "mediakeymediakeymediakeymediakey";

        try {
            // Read-only mode; a missing file throws here, is caught below, and the method returns
            // false.
            raf = new RandomAccessFile(VideoUtil.getVideoFileById(id), "r");
            raf.seek(0);
            byte[] tempBytes = new byte[32];
            raf.read(tempBytes);
            String str = new String(tempBytes, "UTF-8");
            // True only for an exact match of the 32 bytes read as UTF-8; a file starting with the
            // decode header, or any other content, gives false.
            if (str.compareTo(encryptClass) == 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Declared as Boolean but built from a primitive, so it is never null.
        return result;
    }
}
