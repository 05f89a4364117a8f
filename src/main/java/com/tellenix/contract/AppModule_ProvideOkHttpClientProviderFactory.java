package com.tellenix.contract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps provideOkHttpClientProvider. Every get repeats the router lookup for IOkHttpProvider and
 * throws NullPointerException if nothing is registered, which also blocks the OkHttpClient binding
 * that depends on it.
 */
public final class AppModule_ProvideOkHttpClientProviderFactory implements Factory<IOkHttpProvider> {
    private final AppModule module;

    public AppModule_ProvideOkHttpClientProviderFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public IOkHttpProvider get() {
        return Preconditions.checkNotNull(
                module.provideOkHttpClientProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IOkHttpProvider> create(AppModule module) {
        return new AppModule_ProvideOkHttpClientProviderFactory(module);
    }
}
