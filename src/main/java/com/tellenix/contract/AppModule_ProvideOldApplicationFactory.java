package com.tellenix.contract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideOldApplicationFactory implements Factory<IOldApplication> {
    private final AppModule module;

    public AppModule_ProvideOldApplicationFactory(AppModule module) {
        // The assert is skipped unless assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public IOldApplication get() {
        return Preconditions.checkNotNull(
                module.provideOldApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IOldApplication> create(AppModule module) {
        return new AppModule_ProvideOldApplicationFactory(module);
    }

    /** Proxies {@link AppModule#provideOldApplication()}. */
    public static IOldApplication proxyProvideOldApplication(AppModule instance) {
        // A direct call for use outside the factory; it skips the null check done in get.
        return instance.provideOldApplication();
    }
}
