/*
 * Base class for a version check: check fetches the version for the current product on an IO
 * thread and delivers it on the main thread. The received bean goes into the static latestVersion,
 * which all checkers share. On completion the subclass gets onCheckFinished, then
 * onUpdateAvailable or onNoUpdate. Subclasses may also hook onCheckStart and onCheckFailed.
 */
package com.tellenix.update;

import android.support.v7.app.AppCompatActivity;

import com.tellenix.global.AppProductManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.util.rx.CancelableSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 向服务器查询最新版本，并按结果回调子类
 */

abstract class VersionChecker {
    protected AppCompatActivity activity;

    VersionChecker(AppCompatActivity activity) {
        this.activity = activity;
    }

    static VersionBean latestVersion;

    /**
     * Marks the dialog as finished, so it shows install text once no download is running.
     */
    static void showDownloadDialog(AppCompatActivity activity, VersionBean versionBean) {
        DownloadDialog downDialog = DownloadDialog.newInstance(versionBean);
        downDialog.setFinishedDownload(true);
        activity.getSupportFragmentManager().beginTransaction().add(downDialog, DownloadDialog.TAG).commitAllowingStateLoss();
    }

    /**
     * The returned Subscription lets a caller cancel the request; callbacks run on the main thread
     * so they can touch views.
     */
    public Subscription check() {
        return ServiceFactory
                .createMobileService()
                .getAppVersion(AppProductManager.getInstance().getCurrentAppProduct2().getOriginProductType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelableSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        setLatestVersion((VersionBean) o);

                    }

                    public void setLatestVersion(VersionBean latestVersion) {
                        VersionChecker.latestVersion = latestVersion;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        onCheckStart();
                    }

                    @Override
                    public void onCompleted() {
                        onCheckFinished();
                        // The choice uses the stored bean: for example, server code 12 against
                        // installed code 11 means an update.
                        if (latestVersion.hasNewVersion(activity.getApplicationContext())) {
                            onUpdateAvailable();
                        } else {
                            onNoUpdate();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures never reach onCheckFinished, so a subclass that shows a loading
                        // dialog must close it in onCheckFailed.
                        super.onError(e);
                        onCheckFailed();
                    }
                });
    }

    protected abstract void onNoUpdate();

    protected abstract void onUpdateAvailable();


    protected void onCheckStart() {

    }

    protected void onCheckFinished() {

    }

    protected void onCheckFailed() {

    }


    static boolean isDownloading() {
        return PackageDownloadHelper.isDownloading();
    }
}
