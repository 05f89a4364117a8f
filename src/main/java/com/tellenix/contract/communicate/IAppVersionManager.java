/*
 * Declares version checking: a nested view of one release (description, code, name), a check that
 * prompts the user, and an Observable of the server's latest version.
 */
package com.tellenix.contract.communicate;

import android.content.Context;

import rx.Observable;

/**
 * app版本管理
 */
public interface IAppVersionManager {
    interface IAppVersionInfo {
        String getUpdateDesc();

        int getVersionCode();

        String getVersionName();
    }

    /**
     * 检查更新，有新版本时提示用户
     */
    void checkAppVersion(Context context);

    /**
     * 服务器上的最新版本，获取失败时为null
     */
    Observable<IAppVersionInfo> observeAppVersion();
}
