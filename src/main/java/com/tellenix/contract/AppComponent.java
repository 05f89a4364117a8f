/*
 * Holds the process-wide graph of shared services built from AppModule and keeps its one
 * constructed instance in a static field. The constructor registers itself and throws if an
 * instance already exists. getInstance throws until that first construction has happened, so the
 * component must be built before anything reads it.
 */
package com.tellenix.contract;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.debug.IDebugFunction;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 进行模块之间的组装
 */
@Component(modules = AppModule.class)
@Singleton
@Keep
public abstract class AppComponent {
    private static AppComponent APP_COMPONENT;

    public AppComponent() {
        synchronized (AppComponent.class) {
            // A second construction, of any subclass, throws RuntimeException, which allows only
            // one graph per process.
            if (APP_COMPONENT != null) {
                throw new RuntimeException("这个类已经初始化过了，不需要重复初始化");
            }
            APP_COMPONENT = this;
        }
    }

    /**
     * 这个方法仅限于初始化之后使用
     */
    @Deprecated
    public static AppComponent getInstance() {
        synchronized (AppComponent.class) {
            if (APP_COMPONENT == null)
                throw new NullPointerException("AppComponent 必须在Application前面初始化");
        }
        return APP_COMPONENT;
    }


    public abstract Context getContext();

    public abstract OkHttpClient getOkHttpClient();

    public abstract IAppInfoBridge getAppInfoBridge();

    public abstract IAppStaticConfig getAppStaticConfig();

    public abstract IWebViewProvider getWebViewProvider();

    public abstract IPageNavigator getPageNavigator();

    public abstract IOldApplication getOldApplication();

    public abstract Retrofit.Builder getRetrofitBuilder();

    public abstract IAppDynamicConfig getAppDynamicConfig();

    /**
     * 调试相关函数
     */
    @Nullable
    public abstract IDebugFunction getDebugFunction();
}
