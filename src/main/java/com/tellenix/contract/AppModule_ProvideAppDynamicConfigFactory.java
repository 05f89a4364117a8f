package com.tellenix.contract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps provideAppDynamicConfig for the graph. Each get repeats the router lookup and turns a null
 * result into a NullPointerException.
 */
public final class AppModule_ProvideAppDynamicConfigFactory implements Factory<IAppDynamicConfig> {
    private final AppModule module;

    public AppModule_ProvideAppDynamicConfigFactory(AppModule module) {
        // Checked only when assertions are enabled; otherwise a null module surfaces on the first
        // get.
        assert module != null;
        this.module = module;
    }

    @Override
    public IAppDynamicConfig get() {
        return Preconditions.checkNotNull(
                module.provideAppDynamicConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IAppDynamicConfig> create(AppModule module) {
        return new AppModule_ProvideAppDynamicConfigFactory(module);
    }

    /** Proxies {@link AppModule#provideAppDynamicConfig()}. */
    public static IAppDynamicConfig proxyProvideAppDynamicConfig(AppModule instance) {
        // Unlike get, this direct call returns null unchanged.
        return instance.provideAppDynamicConfig();
    }
}
