/*
 * Turns download service events into feedback on one activity for one version. Progress updates a
 * notification, and success swaps that notification for the install dialog. Failure deletes any
 * package file for the version, clears the notification and shows an error toast.
 */
package com.tellenix.update;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.tellenix.util.ApkUtil;
import com.tellenix.util.NotificationUtil;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

/**
 * 描述：下载进度提示框
 */

class DialogDownloadListener implements DownloadListener2 {

    private Activity activity;
    private VersionBean version;

    public DialogDownloadListener(Activity activity, VersionBean versionBean) {
        this.activity = activity;
        version = versionBean;
    }

    @Override
    public void onDownloadSuccess() {
        // The activity must be an AppCompatActivity, because the dialog is added through its
        // support fragment manager.
        VersionChecker.showDownloadDialog((AppCompatActivity) activity, version);
        NotificationUtil.cancelNotification(NotificationUtil.PROGRESS_NOTIFICATION_ID);
    }

    @Override
    public void onProgress(int progress) {
        NotificationUtil.showProgress(activity, progress);
    }

    @Override
    public void onDownloadError() {
        if (ApkUtil.isApkExists(activity, version.getApkVersion())) {
            // This removes the partly written file, so a later check won't take it for a finished
            // package.
            ApkUtil.getApkFile(activity, version.getApkVersion()).delete();
        }
        NotificationUtil.cancelNotification(NotificationUtil.PROGRESS_NOTIFICATION_ID);
        ToastHelper.showToastAsync(activity.getString(R.string.download_error_apk_delete));
    }
}
