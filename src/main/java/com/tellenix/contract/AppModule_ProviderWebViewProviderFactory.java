package com.tellenix.contract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies IWebViewProvider. get calls providerWebViewProvider, which asks the router for an
 * implementation, on every request and throws NullPointerException if none comes back.
 */
public final class AppModule_ProviderWebViewProviderFactory implements Factory<IWebViewProvider> {
    private final AppModule module;

    public AppModule_ProviderWebViewProviderFactory(AppModule module) {
        // Checked only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public IWebViewProvider get() {
        return Preconditions.checkNotNull(
                module.providerWebViewProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IWebViewProvider> create(AppModule module) {
        return new AppModule_ProviderWebViewProviderFactory(module);
    }

    /** Proxies {@link AppModule#providerWebViewProvider()}. */
    public static IWebViewProvider proxyProviderWebViewProvider(AppModule instance) {
        // Skips the null check, so a missing registration yields null here.
        return instance.providerWebViewProvider();
    }
}
