/*
 * Each method returns a fresh, still-unbuilt Retrofit.Builder, so callers can add settings before
 * build(). createBuilder is the common base: Gson conversion, the given base URL and the shared
 * OkHttpClient from NetUtil. The Rx variants add an RxJava call adapter on top of it.
 */
package com.tellenix.net.api;

import com.tellenix.util.NetUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

/**
 * 用于创建各种Retrofit的Builder
 */
public class RetrofitBuilders {
    public static Retrofit.Builder newBuilder() {
        return new Retrofit.Builder();
    }

    /*
    * 请求地址的baseurl和添加一个Converter转换器，构建关联对象
    * */
    public static Retrofit.Builder createBuilder(final String baseUrl) {
        Retrofit.Builder builder = newBuilder();
        builder.addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .client(NetUtil.getDefaultInstance().getOkHttpClient());
        return builder;
    }

    public static Retrofit.Builder createDefaultBuilder() {
        return createBuilder(ApiUrls.WEB_HOST);
    }

    public static Retrofit.Builder createRxBuilder(final String baseUrl) {
        // Observables from this builder subscribe on Schedulers.io(), so requests leave the
        // calling thread without an explicit subscribeOn.
        Retrofit.Builder builder = createBuilder(baseUrl);
        builder.addCallAdapterFactory(
                RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io())
        );
        return builder;
    }

    public static Retrofit.Builder createPlainBuilder(final String baseUrl) {
        Retrofit.Builder builder = createBuilder(baseUrl);
        // Without a scheduler the request runs on whatever thread subscribes, so callers choose
        // the thread themselves.
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        return builder;
    }
}
