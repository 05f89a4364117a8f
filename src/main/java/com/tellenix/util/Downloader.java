/*
 * Downloads one URL synchronously with the shared OkHttp client and streams the body into
 * saveDir/fileName, reporting progress through DownloadListener2. download blocks in call.execute
 * until the body is saved, so it belongs off the UI thread. Callbacks run on the calling thread:
 * onStart, throttled onProgress calls, then onSuccess or onFailure, each followed by onFinish. The
 * id set by setDownloadId is passed back unchanged so one listener can tell tasks apart, and
 * isDone reports whether the body was fully written.
 */
package com.tellenix.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件
 */

public class Downloader {
    public static final String TAG = "Downloader";
    /**
     * 下载目录
     */
    private String saveDir;
    /**
     * 文件名
     */
    private String fileName;
    private Context context;

    //用于区分任务
    private int downloadId;
    private DownloadListener2 listener;
    /**
     * Kept on the instance so progress callbacks are throttled to at most one per 150 ms.
     */
    private long lastProgressTime;//最后一次下载进度的时间


    public Downloader(Context context, String saveDir, String fileName, DownloadListener2 listener) {
        this.context = context;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.listener = listener;
    }

    /**
     * 保存下载内容到指定文件
     *
     * @param response
     * @return
     */
    private File saveResponse(Response response, int downloadId) throws IOException {

        // Each chunk is written as soon as it is read, so memory use does not grow with file size.
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;

        try {

            is = response.body().byteStream();

            // contentLength is -1 when the server gives no length; progress is then never reported
            // but the download still completes.
            long total = response.body().contentLength();

            long readSum = 0;
            File dir = new File(saveDir);
            // The target directory is created on demand; an existing file with the same name is
            // overwritten because FileOutputStream truncates it.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                readSum += len;
                fos.write(buf, 0, len);
                if (listener != null && total > 0) {
                    // Percentage of bytes read, e.g. 512,000 of 2,048,000 bytes gives 25.0.
                    // Because of the throttle a final 100% may never be reported; onSuccess marks
                    // completion.
                    final float currentProgress = readSum * 100.0f / total;
                    final long now = System.currentTimeMillis();
                    if (now - lastProgressTime >= 150) {
                        listener.onProgress(currentProgress, total, downloadId);
                        lastProgressTime = now;
                        Log.i(TAG, fileName + ":progress" + currentProgress + "%");
                    }
                }
            }
            fos.flush();
            // done is set after flush and before the callbacks, so isDone is true even if a
            // listener callback then throws.
            done = true;
            if (listener != null) {
                listener.onSuccess(file, this.downloadId);
                listener.onFinish(this.downloadId);
            }

            return file;

        } catch (Exception e) {

            // Any read or write failure reports failure and returns null; a partly written file
            // stays on disk.
            e.printStackTrace();

            if (listener != null) {
                listener.onFailure(this.downloadId);
                listener.onFinish(this.downloadId);
            }
            return null;

        } finally {
            try {
                // Body and stream are closed in finally on both paths; close errors are ignored.
                response.body().close();
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }

        }
    }

    /**
     * 设置Id
     *
     * @param downloadId 任务id
     * @return
     */
    public Downloader setDownloadId(int downloadId) {
        this.downloadId = downloadId;
        return this;
    }

    /**
     * 开始下载
     *
     * @param url
     */
    public void download(String url, boolean isReDown) {

        try {

            // isReDown removes the old file before the request; otherwise it is still overwritten
            // once a successful response is saved.
            if (isReDown) {
                File existFile = new File(saveDir, fileName);
                if (existFile.exists()) {
                    existFile.delete();
                }
            }

            if (listener != null) {
                listener.onStart(downloadId);
            }

            // FORCE_NETWORK bypasses OkHttp's response cache so every download fetches fresh
            // bytes.
            final Request request = new Request.Builder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .url(url)
                    .build();
            Call call = NetUtil.getDefaultInstance().getOkHttpClient().newCall(request);

            Response response = call.execute();

            // A non-2xx response is closed without reading its body and reported as a failure.
            if (response.isSuccessful()) {
                saveResponse(response, this.downloadId);
            } else {
                response.close();
                if (listener != null) {
                    listener.onFailure(downloadId);
                    listener.onFinish(downloadId);
                }
            }
        } catch (Exception e) {
            // Exceptions from building or executing the call end here with the same
            // onFailure/onFinish pair.
            LogUtil.logInfo(this.getClass(), e);
            if (listener != null) {
                listener.onFailure(downloadId);
                listener.onFinish(downloadId);
            }
        }
    }

    /**
     * 下载监听
     */
    public interface DownloadListener2 {
        /**
         * 下载开始
         * @param downloadId 任务Id
         */
        void onStart(int downloadId);

        /**
         * 下载失败
         * @param downloadId 任务Id
         */
        void onFailure(int downloadId);

        /**
         * 下载成功
         *
         * @param downloadId 任务Id
         * @param ret
         */
        void onSuccess(File ret, int downloadId);

        /**
         * 下载中
         *
         * @param progress 下载的进度
         * @param total    文件大小
         * @param downloadId 任务Id
         */
        void onProgress(float progress, long total, int downloadId);

        /**
         * 下载结束
         * @param downloadId
         */
        void onFinish(int downloadId);
    }

    /**
     * Every callback except onSuccess gets an empty body, so subclasses only have to implement
     * onSuccess.
     */
    public static abstract class DownloadListenerAdapter implements DownloadListener2 {
        @Override
        public void onStart(int downloadId) {

        }

        @Override
        public void onFailure(int downloadId) {

        }

        @Override
        public void onProgress(float progress, long total, int downloadId) {

        }

        @Override
        public void onFinish(int downloadId) {

        }
    }

    /**
     * 下载是否已成功完成
     * @return
     */
    public boolean isDone() {
        return done;
    }

    /**
     * volatile so another thread polling isDone sees the write made by the downloading thread.
     */
    private volatile boolean done;
}
