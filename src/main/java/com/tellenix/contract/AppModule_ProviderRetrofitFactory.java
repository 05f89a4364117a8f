package com.tellenix.contract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds a Retrofit.Builder for the graph by pulling an OkHttpClient from its Provider and passing
 * it to AppModule.providerRetrofit. Each get creates a new builder, so one caller setting a base
 * URL does not affect others. Whether they share a client depends on what okHttpClientProvider
 * returns.
 */
public final class AppModule_ProviderRetrofitFactory implements Factory<Retrofit.Builder> {
    private final AppModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public AppModule_ProviderRetrofitFactory(
            AppModule module, Provider<OkHttpClient> okHttpClientProvider) {
        assert module != null;
        this.module = module;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Retrofit.Builder get() {
        // The client is requested first, so any null-check failure there surfaces before a builder
        // exists.
        return Preconditions.checkNotNull(
                module.providerRetrofit(okHttpClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Retrofit.Builder> create(
            AppModule module, Provider<OkHttpClient> okHttpClientProvider) {
        return new AppModule_ProviderRetrofitFactory(module, okHttpClientProvider);
    }

    /** Proxies {@link AppModule#providerRetrofit(OkHttpClient)}. */
    public static Retrofit.Builder proxyProviderRetrofit(AppModule instance, OkHttpClient okHttpClient) {
        return instance.providerRetrofit(okHttpClient);
    }
}
