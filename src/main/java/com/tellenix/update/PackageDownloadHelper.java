/*
 * Static bridge between screens and PackageUpdateService. showForVersionType picks, by version
 * type, between adding a DownloadDialog and starting a silent Wi-Fi-only download. bindService
 * binds the service and, once connected, attaches a DialogDownloadListener and starts the
 * download. The static connection and service fields hold one binding at a time, and isDownloading
 * and stopIfRunning read them.
 */
package com.tellenix.update;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;

import com.tellenix.video.util.NetworkUtil;

/**
 * 描述:自动更新 ，下载助手
 */
public class PackageDownloadHelper {

    /**
     * Set by bindService and cleared by unbindService; each new bind replaces the previous
     * connection object.
     */
    private static ServiceConnection serviceConnection;
    private static PackageUpdateService service;
    private static final String TAG = "packageDownloadMananger";

    /**
     * 停止正在进行的下载
     */
    public static void stopIfRunning(Activity activity) {
        if (serviceConnection != null) {
            unbindService(activity);
        }
    }

    /**
     * The service's onBind reads the bean from this intent's extra, so the extra must be added
     * before binding.
     */
    public static void bindService(final Activity activity, final VersionBean bean) {
        Intent intent = new Intent(activity, PackageUpdateService.class);
        intent.putExtra(PackageUpdateService.VERSION_BEAN_KEY, bean);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The download starts only once the connection arrives, so bindService returns
                // before any download work begins.
                service = ((PackageUpdateService.ServiceBinder) binder).getService();
                service.setListener(new DialogDownloadListener(activity, bean));
                service.startDownload();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service.onDestroy();
            }
        };
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private static void unbindService(Activity activity) {

        activity.unbindService(serviceConnection);
        serviceConnection = null;
        if (service != null) {
            // The download goes on to the end of the file, but reports to no screen after this.
            service.setListener(null);
            service.stopSelf();
            service = null;
        }
    }


    public static void showForVersionType(AppCompatActivity activity, VersionBean versionBean) {
        DownloadDialog downDialog = DownloadDialog.newInstance(versionBean);
        switch (versionBean.getApkVersionType()) {
            // There is no break here: force type falls through and adds the dialog, now with
            // refuse hidden.
            case VersionBean.VERSION_UPDATE_FORCE:
                downDialog.setForceUpdate(true);
            case VersionBean.VERSION_UPDATE_PROGRESS:
            case VersionBean.VERSION_UPDATE_ALERT:
                if (null != activity) {
                    activity.getSupportFragmentManager().beginTransaction().add(downDialog, DownloadDialog.TAG).commitAllowingStateLoss();
                }
                break;
            // Background type downloads without a dialog, and only when the network is available
            // on Wi-Fi; otherwise nothing happens. Hotfix and unknown types also do nothing.
            case VersionBean.VERSION_UPDATE_BACKGROUND:
                if (isWifiDownloadAvailable(activity)) {
                    PackageDownloadHelper.bindService(activity, versionBean);
                }
                break;
            default:
                break;
        }
    }

    public static boolean isDownloading() {
        // Returns false before the first connection and after unbindService clears the service
        // field.
        return service != null && service.isDownloading();
    }

    private static boolean isWifiDownloadAvailable(Context ctx) {

        return NetworkUtil.isNetworkAvailable(ctx) && NetworkUtil.isWifiDataEnable(ctx);
    }


}
