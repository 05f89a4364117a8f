/*
 * Assembles the topic-library screen's object graph and injects it into TopicLibFragment. The
 * builder collects a TopicLibModule, an AppComponent and an optional ShellModule. The constructor
 * then runs initialize once, which wires providers in dependency order. App-level objects are
 * pulled from the AppComponent on demand, and the API service is built from the app's Retrofit
 * builder. Those feed the presenter's members injector and factory, and inject hands the fragment
 * the cached presenter and the page navigator. Each component instance owns its own cached
 * presenter and API service, so building a second component yields fresh ones.
 */
package com.tellenix.shell.topic;

import android.content.Context;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.shell_basic.ShellModule;
import com.tellenix.shell_basic.ShellModule_ProvideShellApiServiceFactory;
import com.tellenix.shell_basic.remote.IESApiService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerTopicLibDI_TopicLibComponent implements TopicLibDI.TopicLibComponent {
  /**
   * Wrapped in DoubleCheck, so the first get() creates the presenter and every later get() on this
   * component returns that same instance, matching the scope declared on providePresenter.
   */
  private Provider<TopicLibContract.AbsTopicLibPresenter> providePresenterProvider;

  private Provider<TopicLibContract.ITopicLibView> provideViewProvider;

  private Provider<Context> getContextProvider;

  private Provider<IAppInfoBridge> getAppInfoBridgeProvider;

  private Provider<Retrofit.Builder> getRetrofitBuilderProvider;

  /**
   * Also wrapped in DoubleCheck, giving one API service per component, built on first use from the
   * Retrofit builder the AppComponent supplies.
   */
  private Provider<IESApiService> provideShellApiServiceProvider;

  private MembersInjector<TopicLibPresenter> topicLibPresenterMembersInjector;

  private Provider<TopicLibPresenter> topicLibPresenterProvider;

  private Provider<IPageNavigator> getPageNavigatorProvider;

  private MembersInjector<TopicLibFragment> topicLibFragmentMembersInjector;

  private DaggerTopicLibDI_TopicLibComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory stores the provider references it is given at construction,
   * so every provider is assigned before any factory that captures it; reordering these steps
   * would hand factories null fields.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each anonymous Factory copies the AppComponent reference and asks it again on every get(),
    // with no caching; a null return raises NullPointerException with the given message rather
    // than injecting null.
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

    this.getRetrofitBuilderProvider =
        new Factory<Retrofit.Builder>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Retrofit.Builder get() {
            return Preconditions.checkNotNull(
                appComponent.getRetrofitBuilder(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideShellApiServiceProvider =
        DoubleCheck.provider(
            ShellModule_ProvideShellApiServiceFactory.create(
                builder.shellModule, getRetrofitBuilderProvider));

    // The presenter's members injector needs the bridge and API service providers, which is why
    // both are set up above this step.
    this.topicLibPresenterMembersInjector =
        TopicLibPresenter_MembersInjector.create(
            getAppInfoBridgeProvider, provideShellApiServiceProvider);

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

    this.provideViewProvider =
        TopicLibDI_TopicLibModule_ProvideViewFactory.create(builder.topicLibModule);

    // Unscoped on its own: each get() builds a new TopicLibPresenter from the context and the
    // module's view; the DoubleCheck wrapper below is what limits it to one per component.
    this.topicLibPresenterProvider =
        TopicLibPresenter_Factory.create(
            topicLibPresenterMembersInjector, getContextProvider, provideViewProvider);

    this.providePresenterProvider =
        DoubleCheck.provider(
            TopicLibDI_TopicLibModule_ProvidePresenterFactory.create(
                builder.topicLibModule, topicLibPresenterProvider));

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

    this.topicLibFragmentMembersInjector =
        TopicLibFragment_MembersInjector.create(providePresenterProvider, getPageNavigatorProvider);
  }

  @Override
  public void inject(TopicLibFragment fragment) {
    topicLibFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private TopicLibDI.TopicLibModule topicLibModule;

    private ShellModule shellModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * ShellModule falls back to a no-argument instance, so setting it is optional; the other two
     * must be set before build, otherwise build throws IllegalStateException naming the missing
     * type.
     */
    public TopicLibDI.TopicLibComponent build() {
      if (shellModule == null) {
        this.shellModule = new ShellModule();
      }
      if (topicLibModule == null) {
        throw new IllegalStateException(TopicLibDI.TopicLibModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTopicLibDI_TopicLibComponent(this);
    }

    /**
     * Each setter rejects null at once through Preconditions, so a null argument fails here rather
     * than later at build.
     */
    public Builder topicLibModule(TopicLibDI.TopicLibModule topicLibModule) {
      this.topicLibModule = Preconditions.checkNotNull(topicLibModule);
      return this;
    }

    public Builder shellModule(ShellModule shellModule) {
      this.shellModule = Preconditions.checkNotNull(shellModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
