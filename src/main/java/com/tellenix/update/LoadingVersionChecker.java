/*
 * Shows a loading dialog for the length of the version request and hides it on finish, or on
 * failure with a network-error toast. When there is no update it tells the user so. An available
 * update is handled as in the alert checker, except that a background-type version first becomes
 * alert type.
 */
package com.tellenix.update;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.oblelio.views.LoadingDialog;
import com.tellenix.util.ApkUtil;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

/**
 * 描述：封装服务器请求升级的逻辑
 */
public class LoadingVersionChecker extends VersionChecker {

    private LoadingDialog loadingDialog;

    public LoadingVersionChecker(AppCompatActivity activity) {
        super(activity);
        loadingDialog = new LoadingDialog(activity);
    }


    @Override
    protected void onNoUpdate() {
        ToastHelper.showToastNow(activity.getString(R.string.soft_update_no), Toast.LENGTH_SHORT);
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
            // Without this change, a background version would go to a silent Wi-Fi-only download
            // that a user who asked for a check would not see.
            latestVersion.transformState();
            PackageDownloadHelper.showForVersionType(activity, latestVersion);
        }
    }

    @Override
    protected void onCheckStart() {
        loadingDialog.show();
    }

    @Override
    protected void onCheckFinished() {
        loadingDialog.dismiss();
    }

    @Override
    protected void onCheckFailed() {
        loadingDialog.dismiss();
        ToastHelper.showToastNow(activity.getResources().getString(R.string.netErrorPleaseTryAgainlatter), Toast.LENGTH_SHORT);
    }
}
