/*
 * Downloads the current product's resource zip into its SD folder, reinstalls the default
 * resources from it, and reports progress and the outcome in dialogs. onPreExecute shows a
 * spinner, doInBackground runs the blocking download, and the download listener feeds
 * publishProgress with either a two-element byte progress array or a one-element status code.
 * handleProgress turns those into dialog text, the shared message field and the updateSucceeded
 * flag. onPostExecute then dismisses the spinner and builds the result dialog from that shared
 * state.
 */
package com.tellenix.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.widget.Button;

import com.tellenix.global.AppProductManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.net.async.InfiniteAsyncTask;
import com.tellenix.net.sync.ResourceManager;
import com.tellenix.util.Downloader;
import com.tellenix.util.LogUtil;
import com.xinghengedu.escode.R;

import java.io.File;

/**
 * 重新下载并重置资源数据
 */
public class ResetResourceTask extends InfiniteAsyncTask {
    public static final String TAG = "ResetResourceTask";
    /**
     * Status codes travel through publishProgress as one-element arrays; handleProgress tells them
     * apart from byte progress by array length, not by value.
     */
    private final static int MSG_FINISHED = 10000;
    private final static int MSG_COPYING = 10001;
    private final static int MSG_COPY_FAILED = 10004;
    private static final int MSG_DOWNLOAD_FAILED = 100404;
    private Context context = null;
    /**
     * Set only when MSG_FINISHED arrives, and it alone decides whether the result dialog offers a
     * retry.
     */
    private boolean updateSucceeded;
    private ProgressDialog progressDialog;
    /**
     * Text of the result dialog; status codes and a failed download overwrite this default.
     */
    private String message = "更新数据成功";
    private String resourceUrl = ApiUrls.getResourceZipUrl(AppProductManager.getInstance().getCurrentAppProduct2().getProductType());
    private Downloader resourceDownloader = new Downloader(context, AppProductManager.getInstance().getCurrentAppProduct2().getFolderInSd(), "Resource.zip", new Downloader.DownloadListenerAdapter() {

        @Override
        public void onProgress(float percent, long total, int downloadId) {
            super.onProgress(percent, total, downloadId);
            // Sends {percent, total bytes}, each rounded to int, for example 42.6% of 1048576
            // bytes becomes {43, 1048576}.
            publishProgress(new Integer[]{Math.round(percent), Math.round(total)});
        }

        @Override
        public void onFailure(int downloadId) {
            super.onFailure(downloadId);
            publishProgress(new Integer[]{MSG_DOWNLOAD_FAILED});
        }

        @Override
        public void onSuccess(File file, int downloadId) {
            try {
                // 复制正在复制中
                publishProgress(new Integer[]{MSG_COPYING});
                // MSG_COPYING is published before the reinstall and MSG_FINISHED after it; any
                // exception publishes MSG_COPY_FAILED instead, leaving updateSucceeded false.
                ResourceManager.reinstallDefaultResource(context);
                publishProgress(new Integer[]{MSG_FINISHED});
            } catch (Exception e) {
                LogUtil.logInfo(TAG, e);
                publishProgress(new Integer[]{MSG_COPY_FAILED});
            }

        }
    });

    public ResetResourceTask(Context context) {
        this.context = context;
    }

    /**
     * The dialog cannot be cancelled by back or outside touch, so one of its buttons must close
     * it.
     */
    private void showResultDialog(final Boolean result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.notice).setCancelable(false).setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        if(!updateSucceeded){
            // Setting the positive button again replaces the plain OK with a retry that starts a
            // fresh task, since one AsyncTask instance can run only once.
            builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    new ResetResourceTask(context).startWork(new Void[0]);
                }
            }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
        }
        AlertDialog dialog = builder.show();
        // Buttons are looked up only after show(), because the dialog builds its views when it is
        // shown.
        Button positiveBn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveBn.setTextColor(context.getResources().getColor(R.color.textColorBlue));
        Button negativeBn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeBn.setTextColor(context.getResources().getColor(R.color.textColorGray));
    }

    /**
     * Runs on the worker thread; an exception sets the failure message and yields false.
     */
    protected Boolean downloadResource(Void... params) {
        try {
            resourceDownloader.download(resourceUrl, true);
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
            message = "下载文件失败";
            return false;
        }
        return true;
    }

    protected void handleResult(Boolean result) {
        // onPostExecute is overridden to delegate here, so the base implementation is called
        // directly.
        super.onPostExecute(result);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        showResultDialog(result);
    }

    protected void handleProgress(Integer... values) {
        super.onProgressUpdate(values);
        // A single value is a status code; a code not listed in the switch changes nothing.
        if (values.length < 2) {
            int code = values[0];
            switch (code) {
                case MSG_FINISHED:
                    message = "更新成功，数据版本号:" + ResourceManager.getLocalVersion();
                    updateSucceeded = true;
                    break;
                case MSG_COPYING:
                    String copyMessage = "正在复制文件...";
                    progressDialog.setMessage(copyMessage);
                    message = copyMessage;      //更新状态消息
                    break;
                case MSG_DOWNLOAD_FAILED:
                    message = "下载失败";
                    break;
                case MSG_COPY_FAILED:
                    message = "复制文件失败";
                    break;
            }
            return;
        }
        // Computed in float before rounding, so percent times total cannot overflow int; 43% of
        // 1048576 gives 450887.68, shown as about 440 KB of 1.0 MB.
        float downloadSize = 0.01f * values[0] * values[1];
        String progressMsg = String.format("%s/%s", Formatter.formatFileSize(context, Math.round(downloadSize)), Formatter.formatFileSize(context, values[1]));
        progressDialog.setMessage(progressMsg + " (" + values[0] + "%)");
    }

    @Override
    protected Object doInBackground(final Object[] params) {
        // The cast to Void[] holds because startWork passes a Void[] when it is called with no
        // arguments.
        return downloadResource((Void[]) params);
    }

    @Override
    protected void onPostExecute(final Object o) {
        handleResult((Boolean) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Indeterminate and not cancelable, so it stays up until handleResult dismisses it.
        progressDialog = ProgressDialog.show(context, null, "下载中...", true, false);
        //在onPostExcute里会disMiss
    }

    @Override
    protected void onProgressUpdate(final Object[] values) {
        handleProgress((Integer[]) values);
    }
}
