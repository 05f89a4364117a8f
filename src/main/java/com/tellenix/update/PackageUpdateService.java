/*
 * A bound service that downloads one APK on a single-thread executor into the file ApkUtil gives
 * for the bean's version name. The bean comes from the bind intent in onBind, and the download
 * begins only when startDownload is called afterwards. Progress, error and success go to whatever
 * listener is set at that moment, and a null listener silences them. release closes the streams,
 * stops the service, shuts down the executor and clears the downloading flag at the end of every
 * run.
 */
package com.tellenix.update;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.tellenix.util.ApkUtil;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.StorageUtil;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述:使用service做个长时间在后台运行的下载任务
 */
public class PackageUpdateService extends Service {

    public static final String VERSION_BEAN_KEY = "version_bean";
    /**
     * Volatile because the worker thread writes this flag while other threads read it through
     * isDownloading.
     */
    private volatile boolean downloading = false;
    String TAG = "PackageUpdateService";
    private DownloadListener2 listener;
    private ExecutorService executor;
    private final IBinder binder = new ServiceBinder();
    private VersionBean versionBean;


    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public class ServiceBinder extends Binder {
        public PackageUpdateService getService() {
            return PackageUpdateService.this;
        }
    }


    /**
     * Called from the worker's finally block, so it runs after success, failure and the low-space
     * return alike; either stream may still be null there.
     */
    public void release(InputStream is, OutputStream os) {
        CollectionUtils2.close(os);
        CollectionUtils2.close(is);
        PackageUpdateService.this.stopSelf();
        if (!executor.isShutdown()) {
            executor.shutdown();
        }
        downloading = false;
    }


    public boolean isDownloading() {
        return downloading;
    }


    private class DownloadTask implements Runnable {
        private boolean failed = false;

        @Override
        public void run() {
            downloading = true;
            InputStream is = null;
            OutputStream os = null;
            try {
                // apkName is used as the download URL.
                URL url = new URL(versionBean.getApkName());
                URLConnection connection = url.openConnection();
                // Timeouts are in milliseconds: 5 s for each read and 8 s to connect.
                connection.setReadTimeout(5000);
                connection.setConnectTimeout(8000);
                connection.setUseCaches(false);
                connection.connect();
                // getContentLength returns -1 when the server sends no length. Then the space
                // check passes, and no progress is reported.
                long length = connection.getContentLength();
                File file = ApkUtil.getApkFile(PackageUpdateService.this, versionBean.getApkVersion());
                // Free space equal to the length also counts as too low. The return skips the
                // copy, and lowDiskSpace then keeps the finally block from reporting success.
                if (StorageUtil.getAvailableSpace() <= length) {
                    lowDiskSpace = true;
                    ToastHelper.showToastAsync(getString(R.string.low_disk_size_tip));
                    return;
                }
                is = new BufferedInputStream(connection.getInputStream());
                os = new BufferedOutputStream(new FileOutputStream(file));

                byte[] buffer = new byte[2048];
                int len = 0;
                long total = 0;
                long last = System.currentTimeMillis();
                long now = last;
                while ((len = is.read(buffer)) != -1) {
                    total += len;
                    os.write(buffer, 0, len);
                    os.flush();
                    now = System.currentTimeMillis();
                    // Progress is reported at most about once every 800 ms. Multiplying before
                    // dividing in long keeps precision: 3,000,000 of 12,000,000 bytes gives
                    // 3,000,000*100/12,000,000 = 25.
                    if (now - last > 800 && length > 0) {
                        int progress = (int) (total * 100 / length);
                        last = now;
                        if (null != listener) {
                            listener.onProgress(progress);
                        }
                    }
                }
            } catch (IOException e) {
                // This flag stops the finally block from also reporting success after the error
                // callback.
                failed = true;
                if (null != listener) {
                    listener.onDownloadError();
                }
                e.printStackTrace();
            } finally {
                release(is, os);
                if (!failed && !lowDiskSpace && null != listener) {
                    listener.onDownloadSuccess();
                }
            }


        }
    }

    /**
     * Set by the worker when free space is short; it suppresses the success callback.
     */
    private boolean lowDiskSpace;//内存不够

    /**
     * Each call creates a fresh executor, so an earlier one being shut down doesn't block a new
     * start. versionBean must already be set by onBind.
     */
    public synchronized void startDownload() {
        Log.d(TAG, "download star");
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new DownloadTask());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The bean is stored before the binder is returned, so startDownload, called from the
        // connection callback, can see it.
        versionBean = (VersionBean) intent.getSerializableExtra(VERSION_BEAN_KEY);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
