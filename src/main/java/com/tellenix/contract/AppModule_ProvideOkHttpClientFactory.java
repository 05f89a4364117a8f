package com.tellenix.contract;

import android.content.Context;

import com.tellenix.contract.debug.IDebugFunction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Produces the OkHttpClient binding by resolving four dependencies and passing them to
 * AppModule.provideOkHttpClient. Each get asks every Provider afresh, in the order context, okhttp
 * provider, static config, debug function. A failure in an earlier one, such as the okhttp
 * provider's null check, stops the later lookups. Only the finished client is null-checked; the
 * debug function may be null.
 */
public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<IOkHttpProvider> okHttpProvider;
    private final Provider<IAppStaticConfig> staticConfigProvider;
    /**
     * The source of IDebugFunction, whose get may return null without error.
     */
    private final Provider<IDebugFunction> debugFunctionProvider;

    public AppModule_ProvideOkHttpClientFactory(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<IOkHttpProvider> okHttpProvider,
            Provider<IAppStaticConfig> staticConfigProvider,
            Provider<IDebugFunction> debugFunctionProvider) {
        // These asserts run only with assertions enabled; otherwise a null argument surfaces as a
        // NullPointerException when get dereferences it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert okHttpProvider != null;
        this.okHttpProvider = okHttpProvider;
        assert staticConfigProvider != null;
        this.staticConfigProvider = staticConfigProvider;
        assert debugFunctionProvider != null;
        this.debugFunctionProvider = debugFunctionProvider;
    }

    @Override
    public OkHttpClient get() {
        return Preconditions.checkNotNull(
                module.provideOkHttpClient(
                        contextProvider.get(),
                        okHttpProvider.get(),
                        staticConfigProvider.get(),
                        debugFunctionProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Takes the same five arguments as the constructor, in the same order.
     */
    public static Factory<OkHttpClient> create(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<IOkHttpProvider> okHttpProvider,
            Provider<IAppStaticConfig> staticConfigProvider,
            Provider<IDebugFunction> debugFunctionProvider) {
        return new AppModule_ProvideOkHttpClientFactory(
                module, contextProvider, okHttpProvider, staticConfigProvider, debugFunctionProvider);
    }
}
