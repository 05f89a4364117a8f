/*
 * Counts app launches, both in total since the app's data was created and per APK version code.
 * The singleton reads the stored counts once, when it is first built, adds one to each and writes
 * the new values back to a private SharedPreferences file. The counts then stay fixed for the life
 * of the process, so the getters and the first-launch checks all describe the launch that created
 * the instance. The version code comes from the static config, which is reached through the
 * AppComponent system service.
 */
package com.tellenix.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IAppStaticConfig;

import org.apache.commons.lang3.Validate;

/**
 * 记录当前app的启动次数等信息
 */
public class AppRuntimeRecorder {

    public static final String TAG = "AppRuntimeRecorder";
    private static final String PREFS_NAME = "app_runtime_record";

    /**
     * app从第一次安装起，总共启动的次数
     */
    private static final String KEY_START_NUM_SINCE_INSTALLED = "START_NUM_SINCE_INSTALLED";

    private final Context context;
    private final IAppStaticConfig appStaticConfig;

    /**
     * app从第一次安装起，总共启动的次数
     */
    private final int startCountSinceInstalled;

    /**
     * app在当前安装版本中，被启动的次数
     */
    private final int startCountSinceVersionInstalled;
    private static AppRuntimeRecorder instance;

    /**
     * Lazily creates the single instance with double-checked locking; once it exists, the context
     * passed on later calls is ignored.
     */
    public static AppRuntimeRecorder getInstance(Context context) {
        if (instance == null) {
            synchronized (AppRuntimeRecorder.class) {
                if (instance == null) {
                    instance = new AppRuntimeRecorder(context);
                }
            }
        }
        return instance;
    }

    private AppRuntimeRecorder(Context context) {
        Validate.notNull(context);

        this.context = context.getApplicationContext();

        // AppComponent is looked up as a named system service of the application context;
        // construction fails with Validate's exception if it or its static config is missing.
        final AppComponent appComponent = (AppComponent) context.getApplicationContext().getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent);

        this.appStaticConfig = appComponent.getAppStaticConfig();
        Validate.notNull(this.appStaticConfig);

        //读取启动次数相关信息
        this.startCountSinceInstalled = getPreferences().getInt(KEY_START_NUM_SINCE_INSTALLED, 0) + 1;
        // Each counter defaults to 0 when its key is absent, so a first launch yields 1; a stored
        // 4 becomes 5, and that 5 is written back below.
        this.startCountSinceVersionInstalled = getPreferences().getInt(getVersionKey(), 0) + 1;

        //将结果存档
        getPreferences().edit()
                .putInt(KEY_START_NUM_SINCE_INSTALLED, startCountSinceInstalled)
                .putInt(getVersionKey(), startCountSinceVersionInstalled)
                .apply();
    }

    /**
     * There is one key per version code: code 12 gives
     * "START_NUM_SINCE_THIS_VERSION_INSTALLED:12". A new version therefore counts from 1 while the
     * keys of earlier versions stay in the file.
     */
    private String getVersionKey() {
        return "START_NUM_SINCE_THIS_VERSION_INSTALLED:" + appStaticConfig.getApkVersionCode();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getStartCountSinceInstalled() {
        return startCountSinceInstalled;
    }

    public int getStartCountSinceVersionInstalled() {
        return startCountSinceVersionInstalled;
    }

    /**
     * 当前app的启动是否是安装后的首次启动
     */
    public boolean isFirstLaunchSinceInstalled() {
        // True only when no total had been stored before this process built the instance.
        return getStartCountSinceInstalled() == 1;
    }

    /**
     * 当前app的启动是否是该版本的首次启动
     */
    public boolean isFirstLaunchOfVersion() {
        return getStartCountSinceVersionInstalled() == 1;
    }
}
