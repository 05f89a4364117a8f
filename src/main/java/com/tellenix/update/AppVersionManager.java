/*
 * Gives the app one shared IAppVersionManager that either runs an interactive check on a screen or
 * exposes the server's latest version as an Observable. getInstance keeps one static instance
 * built from the first context passed in. observeAppVersion turns a failed request into a null
 * item instead of an error, so subscribers must handle null.
 */
package com.tellenix.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.communicate.IAppVersionManager;
import com.tellenix.net.api.ServiceFactory;

import org.apache.commons.lang3.Validate;

import rx.Observable;
import rx.functions.Func1;

public class AppVersionManager implements IAppVersionManager {
    @SuppressLint("StaticFieldLeak")
    private static AppVersionManager instance;
    private final Context appContext;

    /**
     * Validate.notNull throws NullPointerException for a null context.
     */
    private AppVersionManager(Context appContext) {
        Validate.notNull(appContext);
        this.appContext = appContext;
    }

    /**
     * Only the first call's context is kept; later calls return the same instance whatever context
     * they pass.
     */
    public static AppVersionManager getInstance(Context context) {

        if (null == instance) {
            synchronized (AppVersionManager.class) {
                instance = new AppVersionManager(context);
            }
        }
        return instance;
    }

    @Override
    public void checkAppVersion(Context context) {
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        new LoadingVersionChecker((AppCompatActivity) context).check();
    }

    @Override
    public Observable<IAppVersionInfo> observeAppVersion() {
        return ServiceFactory.createMobileService().getAppVersion(AppComponent.getInstance().getAppStaticConfig().getApkProductType())
                .onErrorReturn(new Func1<Throwable, VersionBean>() {
                    @Override
                    public VersionBean call(Throwable throwable) {
                        throwable.printStackTrace();
                        return null;
                    }
                })
                .map(new Func1<VersionBean, IAppVersionInfo>() {
                    @Override
                    public IAppVersionInfo call(VersionBean versionBean) {
                        return (null == versionBean) ? null : new AppVersionInfo(versionBean);
                    }
                });
    }

    /**
     * A read-only view of a non-null VersionBean that exposes its description, code and name
     * through IAppVersionInfo.
     */
    private static class AppVersionInfo implements IAppVersionInfo {

        private final VersionBean bean;

        private AppVersionInfo(VersionBean bean) {
            Validate.notNull(bean);
            this.bean = bean;
        }

        @Override
        public String getUpdateDesc() {
            return bean.getApkVersionDesc();
        }

        @Override
        public int getVersionCode() {
            return bean.getApkVersionCode();
        }

        @Override
        public String getVersionName() {
            return bean.getApkVersion();
        }
    }
}
