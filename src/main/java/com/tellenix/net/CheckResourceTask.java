/*
 * Checks at start-up, on a background task, that the current product's resource files are usable,
 * and installs or repairs them when needed. The worker picks one path. It waits while a download
 * is still required, installs the bundled resources on the first launch of a version, repairs when
 * no resource files exist but the zip is valid, reinstalls after a finished zip download, or else
 * just waits. Progress text and the final result go to a listener held only weakly.
 */
package com.tellenix.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;

import com.tellenix.global.AppProductManager;
import com.tellenix.global.AppRuntimeRecorder;
import com.tellenix.net.async.InfiniteAsyncTask;
import com.tellenix.net.sync.ResourceManager;
import com.tellenix.util.LogUtil;
import com.tellenix.util.PreferenceUtil;
import com.tellenix.util.TextStyler;

import java.io.File;
import java.lang.ref.WeakReference;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.Validate;

/**
 * 校验文件资源是否正常
 */
public final class CheckResourceTask extends InfiniteAsyncTask {
    public static final String TAG = "CheckResourceTask";
    @SuppressLint("StaticFieldLeak")
    private final Context context;
    /**
     * If the listener has been collected, progress and the result are silently dropped.
     */
    private final WeakReference<CheckResourceListener> listenerRef;


    public CheckResourceTask(Context context, CheckResourceListener listener) {
        Validate.notNull(context);
        Validate.notNull(listener);
        this.context = context;
        listenerRef = new WeakReference<>(listener);
    }


    /**
     * 返回是否成功，失败说明有异常。
     * @param params 无
     * @return 是否检测成功
     */
    protected final Boolean checkResources(Void... params) {
        publishProgress(new CharSequence[]{"加载中..."});
        boolean hasError = false;
        try {
            final AppProductManager productManager = AppProductManager.getInstance(context);
            // Read with a default of false. This class only ever clears it, after reinstalling
            // from the zip, so one finished download leads to one reinstall.
            boolean isDownloadZipFinish = PreferenceUtil.getBoolean(context, "EverStarZipDownloadFinish", false);
            // The path is a plain concatenation of the folder string and the file name, with no
            // separator added.
            final File zipFile = new File(AppProductManager.getCurrentProduct().getFolderInSd().concat("Resource.zip"));
            if (productManager.needsResourceDownload()) {
                SystemClock.sleep(1000);
            } else {
                AppRuntimeRecorder runtimeRecorder = AppRuntimeRecorder.getInstance(context);
                // The branches are checked in order, so a first launch installs even when a
                // finished zip download is also pending.
                if (runtimeRecorder.isFirstLaunchOfVersion()) {
                    publishProgress(new CharSequence[]{"复制文件中..."});
                    ResourceManager.installDefaultResource(context);
                } else if (!ResourceManager.hasResourceFiles() && AppProductManager.isResourceZipValid(context)) {
                    publishProgress(new CharSequence[]{"修复数据中..."});
                    ResourceManager.installDefaultResource(context);
                } else if (isDownloadZipFinish && zipFile.exists()) {
                    publishProgress(new CharSequence[]{"更新文件中..."});
                    ResourceManager.reinstallDefaultResource(context);
                    PreferenceUtil.putBoolean(context, "EverStarZipDownloadFinish", false);
                } else {
                    SystemClock.sleep(1500);
                }
            }
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
            // Any exception shows the red error text and makes the result false.
            publishProgress(new CharSequence[]{TextStyler.colorText("错误...", Color.RED)});
            hasError = true;
        }

        return !hasError;
    }

    protected final void handleResult(Boolean result) {
        if (listenerRef.get() != null) {
            // A null result reaches the listener as false.
            listenerRef.get().onResult(ObjectUtils.defaultIfNull(result, false));
        }
    }

    protected final void handleProgress(CharSequence... progress) {
        if (listenerRef.get() != null) {
            listenerRef.get().onProgress(progress == null ? null : progress[0]);
        }
    }


    @Override
    final protected Object doInBackground(Object[] params) {
        return checkResources((Void[]) params);
    }

    @Override
    final protected void onPostExecute(Object aBoolean) {
        handleResult((Boolean) aBoolean);
    }

    @Override
    final protected void onProgressUpdate(Object[] values) {
        handleProgress((CharSequence[]) values);
    }

    public interface CheckResourceListener {
        void onProgress(CharSequence progress);
        void onResult(boolean isSuccess);
    }
}
