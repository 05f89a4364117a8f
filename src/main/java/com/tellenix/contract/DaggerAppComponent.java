/*
 * Builds an AppComponent from an AppModule by turning each module factory into a Provider and
 * having every getter return that provider's get(). Callers go through
 * builder().appModule(module).build(), and build refuses to run without a module. initialize
 * creates the providers in dependency order. The context, static config, IOkHttpProvider and debug
 * function providers feed the OkHttpClient factory, and that client provider in turn feeds the
 * Retrofit.Builder factory. No caching wrapper is added here, so each getter returns whatever its
 * factory's get() yields.
 */
package com.tellenix.contract;

import android.content.Context;

import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.debug.IDebugFunction;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent extends AppComponent {
    private Provider<IAppDynamicConfig> provideAppDynamicConfigProvider;

    private Provider<IAppInfoBridge> provideAppInfoBridgeProvider;

    private Provider<IAppStaticConfig> provideAppConfigProvider;

    private Provider<Context> provideContextProvider;

    private Provider<IDebugFunction> provideDebugFunctionProvider;

    /**
     * Yields the IOkHttpProvider strategy, not a client; the OkHttpClient itself comes from
     * provideOkHttpClientProvider2, which consumes this one.
     */
    private Provider<IOkHttpProvider> provideOkHttpClientProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider2;

    private Provider<IOldApplication> provideOldApplicationProvider;

    private Provider<IPageNavigator> providerPageNavigatorProvider;

    private Provider<Retrofit.Builder> providerRetrofitProvider;

    private Provider<IWebViewProvider> providerWebViewProvider;

    /**
     * Reachable only through Builder.build, which has already rejected a missing module; the
     * assert runs only when JVM assertions are enabled.
     */
    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order matters: a provider passed into a later factory must already be assigned,
     * or that factory would receive null.
     */
    private void initialize(final Builder builder) {
        this.provideContextProvider = AppModule_ProvideContextFactory.create(builder.appModule);
        this.provideAppConfigProvider = AppModule_ProvideAppConfigFactory.create(builder.appModule);
        this.provideAppDynamicConfigProvider = AppModule_ProvideAppDynamicConfigFactory.create(builder.appModule);
        this.provideOkHttpClientProvider = AppModule_ProvideOkHttpClientProviderFactory.create(builder.appModule);
        this.provideDebugFunctionProvider = AppModule_ProvideDebugFunctionFactory.create(builder.appModule);
        // Passes the provider objects themselves, not their current values, together with the
        // module.
        this.provideOkHttpClientProvider2 =
                AppModule_ProvideOkHttpClientFactory.create(
                        builder.appModule,
                        provideContextProvider,
                        provideOkHttpClientProvider,
                        provideAppConfigProvider,
                        provideDebugFunctionProvider);
        this.provideAppInfoBridgeProvider = AppModule_ProvideAppInfoBridgeFactory.create(builder.appModule);
        this.provideOldApplicationProvider = AppModule_ProvideOldApplicationFactory.create(builder.appModule);
        this.providerPageNavigatorProvider = AppModule_ProviderPageNavigatorFactory.create(builder.appModule);
        // Must stay after the OkHttpClient provider, since the Retrofit.Builder factory is built
        // on top of it.
        this.providerRetrofitProvider =
                AppModule_ProviderRetrofitFactory.create(builder.appModule, provideOkHttpClientProvider2);
        this.providerWebViewProvider = AppModule_ProviderWebViewProviderFactory.create(builder.appModule);
    }

    @Override
    public IAppDynamicConfig getAppDynamicConfig() {
        return provideAppDynamicConfigProvider.get();
    }

    @Override
    public IAppInfoBridge getAppInfoBridge() {
        return provideAppInfoBridgeProvider.get();
    }

    @Override
    public IAppStaticConfig getAppStaticConfig() {
        return provideAppConfigProvider.get();
    }

    @Override
    public Context getContext() {
        return provideContextProvider.get();
    }

    @Override
    public IDebugFunction getDebugFunction() {
        return provideDebugFunctionProvider.get();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // Returns the built client from provideOkHttpClientProvider2, not the IOkHttpProvider held
        // in provideOkHttpClientProvider.
        return provideOkHttpClientProvider2.get();
    }

    @Override
    public IOldApplication getOldApplication() {
        return provideOldApplicationProvider.get();
    }

    @Override
    public IPageNavigator getPageNavigator() {
        return providerPageNavigatorProvider.get();
    }

    @Override
    public Retrofit.Builder getRetrofitBuilder() {
        return providerRetrofitProvider.get();
    }

    @Override
    public IWebViewProvider getWebViewProvider() {
        return providerWebViewProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // checkNotNull throws NullPointerException on null, so a null module is never stored;
            // calling this again replaces the earlier module.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // Catches the case where appModule(...) was never called before build.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }
    }
}
