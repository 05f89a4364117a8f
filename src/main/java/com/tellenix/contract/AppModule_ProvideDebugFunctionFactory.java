package com.tellenix.contract;

import android.support.annotation.Nullable;

import com.tellenix.contract.debug.IDebugFunction;

import dagger.internal.Factory;

public final class AppModule_ProvideDebugFunctionFactory implements Factory<IDebugFunction> {
    private final AppModule module;

    public AppModule_ProvideDebugFunctionFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Nullable
    @Override
    public IDebugFunction get() {
        return module.provideDebugFunction();
    }

    /**
     * Creating the factory performs no lookup; that waits until get.
     */
    public static Factory<IDebugFunction> create(AppModule module) {
        return new AppModule_ProvideDebugFunctionFactory(module);
    }

    /** Proxies {@link AppModule#provideDebugFunction()}. */
    public static IDebugFunction proxyProvideDebugFunction(AppModule instance) {
        return instance.provideDebugFunction();
    }
}
