/*
 * Creates Retrofit service proxies for each backend host. Every method, including the get* ones,
 * builds a new Retrofit and proxy on each call, with no caching. Most services use the Rx builder,
 * so calls run on the io scheduler. createApiServiceSync uses the plain builder, and the caller
 * picks the thread.
 */
package com.tellenix.net.api;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Retrofit服务的创建工厂
 */
public class ServiceFactory {
    public static CourseApiService createApiServiceWithInterceptor(final Interceptor interceptor) {
        // The cast below relies on createBuilder having set an OkHttpClient as the client, which
        // Retrofit returns from callFactory().
        final Retrofit base = RetrofitBuilders.createRxBuilder(ApiUrls.WEB_HOST)
                .build();
        // newBuilder copies the shared client's settings, and the interceptor is added after any
        // it already has, leaving the shared client unchanged.
        final OkHttpClient client = ((OkHttpClient) base.callFactory()).newBuilder()
                .addInterceptor(interceptor).build();
        // base.newBuilder() keeps the base URL, converter and call adapter and swaps only the
        // client.
        final Retrofit retrofit = base.newBuilder().client(client).build();
        return retrofit.create(CourseApiService.class);
    }

    public static CourseApiService createApiService() {
        final Retrofit retrofit = RetrofitBuilders.createRxBuilder(ApiUrls.WEB_HOST).build();
        return retrofit.create(CourseApiService.class);
    }

    public static CourseApiService createApiServiceSync() {
        final Retrofit retrofit = RetrofitBuilders.createPlainBuilder(ApiUrls.WEB_HOST).build();
        return retrofit.create(CourseApiService.class);
    }

    public static Logistics.KdniaoApi createKdniaoService() {
        // A third-party host takes the place of the app's own, with the same Rx and Gson setup.
        final Retrofit retrofit = RetrofitBuilders.createRxBuilder("http://api.kdniao.cc").build();
        return retrofit.create(Logistics.KdniaoApi.class);
    }

    public static TkApkService createDownloadService() {
        Retrofit retrofit = RetrofitBuilders.createRxBuilder(ApiUrls.DOWNLOAD_HOST).build();
        return retrofit.create(TkApkService.class);
    }

    public static MobileUserApiService createMobileService() {
        Retrofit retrofit = RetrofitBuilders.createRxBuilder(ApiUrls.MOBILE_HOST).build();
        return retrofit.create(MobileUserApiService.class);
    }

    public static CourseApiService getApiService() {
        return createApiService();
    }

    public static MobileUserApiService getMobileService() {
        return createMobileService();
    }
}
