/*
 * Supplies the graph's bindings. Apart from the Context passed to the constructor, each service
 * interface comes from asking ARouter for its registered implementation. The OkHttpClient is built
 * by the looked-up IOkHttpProvider from the Context, the static config and the optional debug
 * function, and the Retrofit builder is then wrapped around that client.
 */
package com.tellenix.contract;

import android.content.Context;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.debug.IDebugFunction;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

@dagger.Module
@Singleton
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
        // A null Context fails here at construction, not later at the first provider that needs
        // it.
        if(this.context==null){
            throw  new NullPointerException("context==null");
        }
    }


    @Provides
    Context provideContext() {
        return context;
    }

    /**
     * debugFunction may be null and is passed to the okhttp provider exactly as received.
     */
    @Provides
    public OkHttpClient provideOkHttpClient(Context context, IOkHttpProvider okHttpProvider, IAppStaticConfig appStaticConfig,
                                            @Nullable IDebugFunction debugFunction) {
        return okHttpProvider.getOkHttpClient(context, appStaticConfig, debugFunction);
    }

    @Provides
    public IOkHttpProvider provideOkHttpClientProvider() {
        // Each call asks the router again, and the matching factory rejects a null result.
        return ARouter.getInstance().navigation(IOkHttpProvider.class);
    }

    @Provides
    public IAppInfoBridge provideAppInfoBridge() {
        return ARouter.getInstance().navigation(IAppInfoBridge.class);
    }

    @Provides
    IAppStaticConfig provideAppConfig() {
        return ARouter.getInstance().navigation(IAppStaticConfig.class);
    }

    @Provides
    IAppDynamicConfig provideAppDynamicConfig() {
        return ARouter.getInstance().navigation(IAppDynamicConfig.class);
    }

    @Provides
    IWebViewProvider providerWebViewProvider() {
        return ARouter.getInstance().navigation(IWebViewProvider.class);
    }

    @Provides
    IPageNavigator providerPageNavigator() {
        return ARouter.getInstance().navigation(IPageNavigator.class);
    }

    @Provides
    IOldApplication provideOldApplication() {
        return ARouter.getInstance().navigation(IOldApplication.class);
    }

    /**
     * Calls made through the RxJava adapter run on the io scheduler, and bodies are converted with
     * Gson. No base URL is set here, so callers must add one before build(), which Retrofit
     * otherwise rejects.
     */
    @Provides
    Retrofit.Builder providerRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient);
    }

    @Nullable
    @Provides
    IDebugFunction provideDebugFunction() {
        return ARouter.getInstance().navigation(IDebugFunction.class);
    }

}
