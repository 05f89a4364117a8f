/*
 * Dagger component that injects LiveFragment. initialize wires a graph of providers once, and
 * inject later pulls from them. Singletons from AppComponent are exposed through small factories
 * that call the parent component on every get. The API services and the presenter are wrapped in
 * DoubleCheck, so each component instance creates them only once. The builder requires the live
 * module and the app component, and creates a default ShellModule when none is given.
 */
package com.tellenix.shell.live;

import android.content.Context;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IAppStaticConfig;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.shell_basic.ShellModule;
import com.tellenix.shell_basic.ShellModule_ProvideMobileApiServiceFactory;
import com.tellenix.shell_basic.ShellModule_ProvideShellApiServiceFactory;
import com.tellenix.shell_basic.remote.IESApiService;
import com.tellenix.shell_basic.remote.IESMobileApiService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerLiveDI_LiveComponent implements LiveDI.LiveComponent {
  private Provider<Retrofit.Builder> getRetrofitBuilderProvider;

  private Provider<IESApiService> provideShellApiServiceProvider;

  private Provider<IESMobileApiService> provideMobileApiServiceProvider;

  private Provider<IAppInfoBridge> getAppInfoBridgeProvider;

  private MembersInjector<LivePresenter> livePresenterMembersInjector;

  private Provider<Context> getContextProvider;

  private Provider<LiveContract.ILiveView> provideLiveViewProvider;

  private Provider<LivePresenter> livePresenterProvider;

  private Provider<LiveContract.AbsLivePresenter> provideAbsPresenterProvider;

  private Provider<IPageNavigator> getPageNavigatorProvider;

  private Provider<IAppStaticConfig> getAppStaticConfigProvider;

  private MembersInjector<LiveFragment> liveFragmentMembersInjector;

  private DaggerLiveDI_LiveComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each provider field is read by the lines after it, so moving a line
   * earlier would pass a null provider into a factory.
   */
  private void initialize(final Builder builder) {
    
    this.getRetrofitBuilderProvider =
        new Factory<Retrofit.Builder>() {
          // Each factory captures the app component when initialize runs. It then calls the app
          // component on every get and rejects a null result.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Retrofit.Builder get() {
            return Preconditions.checkNotNull(
                appComponent.getRetrofitBuilder(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck caches the first service it creates. Both services share the same Retrofit
    // builder provider and the same ShellModule.
    this.provideShellApiServiceProvider =
        DoubleCheck.provider(
            ShellModule_ProvideShellApiServiceFactory.create(
                builder.shellModule, this.getRetrofitBuilderProvider));

    this.provideMobileApiServiceProvider =
        DoubleCheck.provider(
            ShellModule_ProvideMobileApiServiceFactory.create(
                builder.shellModule, this.getRetrofitBuilderProvider));

    this.getAppInfoBridgeProvider =
        new Factory<IAppInfoBridge>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IAppInfoBridge get() {
            return Preconditions.checkNotNull(
                appComponent.getAppInfoBridge(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Fills the presenter's injected fields with the two API services and the app info bridge
    // after construction.
    this.livePresenterMembersInjector =
        LivePresenter_MembersInjector.create(
            provideShellApiServiceProvider,
            provideMobileApiServiceProvider,
            getAppInfoBridgeProvider);

    this.getContextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.getContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideLiveViewProvider = LiveDI_LiveModule_ProvideLiveViewFactory.create(builder.liveModule);

    // Each call to this factory builds a new presenter from the context and the view, then runs
    // the members injector on it.
    this.livePresenterProvider =
        LivePresenter_Factory.create(
            livePresenterMembersInjector, getContextProvider, provideLiveViewProvider);

    // The presenter provider is wrapped in DoubleCheck, matching the fragment-scoped @Provides
    // method. Repeated requests from one component therefore return the same presenter.
    this.provideAbsPresenterProvider =
        DoubleCheck.provider(
            LiveDI_LiveModule_ProvideAbsPresenterFactory.create(
                builder.liveModule, livePresenterProvider));

    this.getPageNavigatorProvider =
        new Factory<IPageNavigator>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IPageNavigator get() {
            return Preconditions.checkNotNull(
                appComponent.getPageNavigator(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getAppStaticConfigProvider =
        new Factory<IAppStaticConfig>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IAppStaticConfig get() {
            return Preconditions.checkNotNull(
                appComponent.getAppStaticConfig(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Injects the fragment's presenter, page navigator, static config and app info bridge.
    this.liveFragmentMembersInjector =
        LiveFragment_MembersInjector.create(
            provideAbsPresenterProvider,
            getPageNavigatorProvider,
            getAppStaticConfigProvider,
            getAppInfoBridgeProvider);
  }

  @Override
  public void inject(LiveFragment liveFragment) {
    liveFragmentMembersInjector.injectMembers(liveFragment);
  }

  public static final class Builder {
    private LiveDI.LiveModule liveModule;

    private AppComponent appComponent;

    private ShellModule shellModule;

    private Builder() {}

    /**
     * Validates at build time, not at inject time, so a missing required dependency fails early
     * with the class name in the message.
     */
    public LiveDI.LiveComponent build() {
      if (shellModule == null) {
        this.shellModule = new ShellModule();
      }
      if (liveModule == null) {
        throw new IllegalStateException(LiveDI.LiveModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLiveDI_LiveComponent(this);
    }

    public Builder liveModule(LiveDI.LiveModule liveModule) {
      // Each setter rejects null immediately and returns the builder, so the calls can be chained.
      this.liveModule = Preconditions.checkNotNull(liveModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder shellModule(ShellModule shellModule) {
      this.shellModule = Preconditions.checkNotNull(shellModule);
      return this;
    }
  }
}
