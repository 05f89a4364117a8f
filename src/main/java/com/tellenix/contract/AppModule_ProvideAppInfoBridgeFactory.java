package com.tellenix.contract;

import com.tellenix.contract.communicate.IAppInfoBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the IAppInfoBridge binding: get calls provideAppInfoBridge on every request and throws
 * NullPointerException if the router lookup yields null.
 */
public final class AppModule_ProvideAppInfoBridgeFactory implements Factory<IAppInfoBridge> {
    private final AppModule module;

    public AppModule_ProvideAppInfoBridgeFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public IAppInfoBridge get() {
        return Preconditions.checkNotNull(
                module.provideAppInfoBridge(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The factory holds only the module, so no lookup happens until get is called.
     */
    public static Factory<IAppInfoBridge> create(AppModule module) {
        return new AppModule_ProvideAppInfoBridgeFactory(module);
    }
}
