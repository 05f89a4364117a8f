/*
 * Builds the object graph for the Mine screen. initialize wires providers so that values from the
 * AppComponent and the MineModule flow first into MinePresenter and then into MineFragment's
 * injected fields. Each provider backed by AppComponent calls its getter again on every get and
 * rejects a null result. The presenter binding is wrapped in DoubleCheck, so one component
 * instance hands out a single AbsMinePresenter however often it is requested. Callers must go
 * through Builder, set both the module and the AppComponent, call build, then call inject.
 */
package com.tellenix.shell.mine;

import android.content.Context;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IAppStaticConfig;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.shell.mine.MineContract.AbsMinePresenter;
import com.tellenix.shell.mine.MineContract.IMineView;
import com.tellenix.shell.mine.MineDI.MineComponent;
import com.tellenix.shell.mine.MineDI.MineModule;
import com.tellenix.shell_basic.ShellModule;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMineDI_MineComponent implements MineDI.MineComponent {
  private Provider<IAppInfoBridge> getAppInfoBridgeProvider;

  private Provider<IPageNavigator> getPageNavigatorProvider;

  private Provider<IAppStaticConfig> getAppStaticConfigProvider;

  private MembersInjector<MinePresenter> minePresenterMembersInjector;

  private Provider<Context> getContextProvider;

  private Provider<IMineView> provideViewProvider;

  private Provider<MinePresenter> minePresenterProvider;

  private Provider<AbsMinePresenter> providePresenterProvider;

  private MembersInjector<MineFragment> mineFragmentMembersInjector;

  private DaggerMineDI_MineComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is assigned before the injector or factory that takes it.
   * For example, minePresenterMembersInjector needs the info-bridge and static-config providers,
   * and mineFragmentMembersInjector needs the scoped presenter provider, which is built last. A
   * provider passed before its assignment would still be null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Nothing is cached by this factory. Each get calls appComponent.getAppInfoBridge again and
    // throws NullPointerException if it returns null.
    this.getAppInfoBridgeProvider =
        new Factory<IAppInfoBridge>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IAppInfoBridge get() {
            return Preconditions.checkNotNull(
                appComponent.getAppInfoBridge(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getPageNavigatorProvider =
        new Factory<IPageNavigator>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IPageNavigator get() {
            return Preconditions.checkNotNull(
                appComponent.getPageNavigator(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getAppStaticConfigProvider =
        new Factory<IAppStaticConfig>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IAppStaticConfig get() {
            return Preconditions.checkNotNull(
                appComponent.getAppStaticConfig(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // MinePresenter's own injected members come from the info bridge and the static config. The
    // page navigator is not passed to the presenter.
    this.minePresenterMembersInjector =
        MinePresenter_MembersInjector.create(
            getAppInfoBridgeProvider, getAppStaticConfigProvider);

    this.getContextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Yields the IMineView instance given to the MineModule constructor, which in practice is the
    // fragment.
    this.provideViewProvider = MineDI_MineModule_ProvideViewFactory.create(builder.mineModule);

    // This provider is unscoped. Every get builds a new MinePresenter from the context and view,
    // then injects its members.
    this.minePresenterProvider =
        MinePresenter_Factory.create(
            minePresenterMembersInjector, getContextProvider, provideViewProvider);

    // DoubleCheck memoizes the first presenter, matching @FragmentScope on providePresenter.
    // Without it, each request would receive a distinct MinePresenter.
    this.providePresenterProvider =
        DoubleCheck.provider(
            MineDI_MineModule_ProvidePresenterFactory.create(builder.mineModule, minePresenterProvider));

    this.mineFragmentMembersInjector =
        MineFragment_MembersInjector.create(
            getAppInfoBridgeProvider, getPageNavigatorProvider, providePresenterProvider);
  }

  /**
   * Fills the fragment's fields. Repeated calls on the same component reuse the one scoped
   * presenter.
   */
  @Override
  public void inject(MineFragment mineFragment) {
    mineFragmentMembersInjector.injectMembers(mineFragment);
  }

  public static final class Builder {
    private MineModule mineModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both the module and the AppComponent are required. A missing one throws
     * IllegalStateException naming its class, so the failure happens at build rather than at first
     * injection.
     */
    public MineComponent build() {
      if (mineModule == null) {
        throw new IllegalStateException(MineModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMineDI_MineComponent(this);
    }

    public Builder mineModule(MineModule mineModule) {
      this.mineModule = Preconditions.checkNotNull(mineModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /** @deprecated ShellModule可以不传递 */
    @Deprecated
    public Builder shellModule(ShellModule shellModule) {
      // Only checks that the argument is non-null. Nothing is stored, so passing a ShellModule
      // does not change the graph.
      Preconditions.checkNotNull(shellModule);
      return this;
    }
  }
}
