/*
 * Reacts to a version check with no loading dialog: it stays silent when there is no update and
 * shows a toast while a download runs. Otherwise it offers to install a saved package or shows the
 * offer that fits the version type.
 */
package com.tellenix.update;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.tellenix.util.ApkUtil;
import com.tellenix.util.ToastHelper;

/**
 * 有新版本时直接提示或下载，不显示加载框
 */

public class AlertVersionChecker extends VersionChecker {

    public AlertVersionChecker(AppCompatActivity activity) {
        super(activity);
    }


    @Override
    protected void onNoUpdate() {

    }

    @Override
    protected void onUpdateAvailable() {

        if (isDownloading()) {
            ToastHelper.showToastNow("当前下载正在进行中...", Toast.LENGTH_SHORT);
            return;
        }
        if (ApkUtil.isApkExists(activity, latestVersion.getApkVersion())) {
            showDownloadDialog(activity, latestVersion);
        } else {
            PackageDownloadHelper.showForVersionType(activity, latestVersion);
        }
    }

}
