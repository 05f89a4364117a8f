package com.tellenix.contract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppConfigFactory implements Factory<IAppStaticConfig> {
    private final AppModule module;

    public AppModule_ProvideAppConfigFactory(AppModule module) {
        // The assert runs only when assertions are enabled; otherwise a null module fails on the
        // first get.
        assert module != null;
        this.module = module;
    }

    @Override
    public IAppStaticConfig get() {
        return Preconditions.checkNotNull(
                module.provideAppConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IAppStaticConfig> create(AppModule module) {
        return new AppModule_ProvideAppConfigFactory(module);
    }

    /** Proxies {@link AppModule#provideAppConfig()}. */
    public static IAppStaticConfig proxyProvideAppConfig(AppModule instance) {
        return instance.provideAppConfig();
    }
}
