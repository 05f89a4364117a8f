/*
 * A server version record holding the download location, version name and code, description, and
 * an update type that decides how the update is offered. hasNewVersion compares the code with the
 * installed app's code. transformState turns the background type into the alert type.
 */
package com.tellenix.update;

import android.content.Context;

import com.tellenix.bean.God;
import com.tellenix.util.AppVersionUtil;

public class VersionBean extends God {
    /**
     * Type codes read by PackageDownloadHelper.showForVersionType; hotfix has no case there, so it
     * produces no dialog and no download.
     */
    static final int VERSION_UPDATE_ALERT = 1;
    static final int VERSION_UPDATE_FORCE = 2;
    static final int VERSION_UPDATE_PROGRESS = 3;
    static final int VERSION_UPDATE_BACKGROUND = 4;
    static final int VERSION_UPDATE_HOTFIX = 5;

    private String apkName;
    private String apkVersion;
    private int apkVersionCode;
    private String apkVersionDesc;
    private int apkVersionType;
    private boolean localHasNewPackage;


    public boolean backgroundDownload() {
        return getApkVersionType() == VERSION_UPDATE_BACKGROUND;
    }

    public String getApkName() {
        return apkName;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public int getApkVersionCode() {
        return apkVersionCode;
    }

    public String getApkVersionDesc() {
        return apkVersionDesc;
    }

    public int getApkVersionType() {
        return apkVersionType;
    }

    public boolean hasNewVersion(Context context) {
        return getApkVersionCode() > AppVersionUtil.getVersionCode(context);
    }

    public void setApkVersionType(int apkVersionType) {
        this.apkVersionType = apkVersionType;
    }

    public void transformState() {
        if (backgroundDownload()) {
            setApkVersionType(VERSION_UPDATE_ALERT);
        }
    }
}
