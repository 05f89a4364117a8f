package com.tellenix.contract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Backs the IPageNavigator binding. get calls providerPageNavigator on every request and turns a
 * null router result into a NullPointerException rather than injecting null.
 */
public final class AppModule_ProviderPageNavigatorFactory implements Factory<IPageNavigator> {
    private final AppModule module;

    public AppModule_ProviderPageNavigatorFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public IPageNavigator get() {
        return Preconditions.checkNotNull(
                module.providerPageNavigator(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The factory holds only the module reference, so no lookup happens until get.
     */
    public static Factory<IPageNavigator> create(AppModule module) {
        return new AppModule_ProviderPageNavigatorFactory(module);
    }

    /** Proxies {@link AppModule#providerPageNavigator()}. */
    public static IPageNavigator proxyProviderPageNavigator(AppModule instance) {
        // Returns the module's result as it is, null included.
        return instance.providerPageNavigator();
    }
}
