/*
 * Copies streams through one buffered loop that always closes both ends. Callers therefore hand
 * over ownership of every stream they pass in.
 */
package com.tellenix.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流的读写，读写完成后关闭流
 */
public class StreamUtil {
    private static final String TAG = "StreamUtil";

    /**
     * 以UTF-8读出全部内容
     */
    public static String readString(InputStream is) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // copy closes both streams, and the whole content is buffered in memory before it is
        // decoded as UTF-8.
        copy(is, os);
        return os.toString("UTF-8");
    }

    /**
     * 写入文件，文件已存在时覆盖；失败时只记录日志
     */
    public static void writeToFile(InputStream is, File file) {
        try {
            copy(is, new FileOutputStream(file));
        } catch (Exception e) {
            // If opening the file throws, copy never runs and cannot close the input, so it is
            // closed here.
            CollectionUtils2.close(is);
            LogUtil.logInfo(TAG, e);
        }
    }

    private static void copy(InputStream is, OutputStream os) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream. Each write uses only the len bytes actually
            // filled.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } finally {
            // Runs on success or failure. close ignores null and its own IOExceptions.
            CollectionUtils2.close(is);
            CollectionUtils2.close(os);
        }
    }
}
