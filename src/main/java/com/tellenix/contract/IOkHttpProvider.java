/*
 * ARouter-resolvable strategy for building the OkHttpClient from context, static config and a
 * debug function that may be null; DaggerAppComponent's client factory consumes its provider.
 */
package com.tellenix.contract;

import android.content.Context;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.tellenix.contract.debug.IDebugFunction;

import okhttp3.OkHttpClient;

/**
 * 提供OkHttpClient实例，由各个产品个性化实现。
 */
public interface IOkHttpProvider extends IProvider {
    OkHttpClient getOkHttpClient(Context context, IAppStaticConfig appConfig, @Nullable IDebugFunction debugFunction);
}
