/*
 * Builds the object graph for the news screen and injects NewsFragment. initialize wires the
 * providers. App-level objects come from AppComponent through small factories that reject null.
 * The API service is made from the Retrofit builder through ShellModule. The presenter is built
 * from context and view and then member-injected with the app info bridge and API service. The
 * fragment receives the presenter and the page navigator. The API service, view and presenter
 * providers are wrapped in DoubleCheck, so each yields a single instance per component.
 */
package com.tellenix.shell.news;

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

public final class DaggerNewsDI_NewsComponent implements NewsDI.NewsComponent {
  private Provider<IAppInfoBridge> getAppInfoBridgeProvider;

  private Provider<Retrofit.Builder> getRetrofitBuilderProvider;

  private Provider<IESApiService> provideShellApiServiceProvider;

  private MembersInjector<NewsPresenter> newsPresenterMembersInjector;

  private Provider<Context> getContextProvider;

  private Provider<NewsContract.INewsView> provideViewProvider;

  private Provider<NewsPresenter> newsPresenterProvider;

  private Provider<NewsContract.AbsNewsPresenter> providePresenterProvider;

  private Provider<IPageNavigator> getPageNavigatorProvider;

  private MembersInjector<NewsFragment> newsFragmentMembersInjector;

  private DaggerNewsDI_NewsComponent(Builder builder) {
    // The assert only runs with assertions enabled; build() is the only caller and passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each AppComponent-backed factory captures builder.appComponent once and calls it on every
    // get(); a null result throws NullPointerException with this message instead of being
    // injected.
    this.getAppInfoBridgeProvider =
        new Factory<IAppInfoBridge>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IAppInfoBridge get() {
            return Preconditions.checkNotNull(
                appComponent.getAppInfoBridge(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getRetrofitBuilderProvider =
        new Factory<Retrofit.Builder>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Retrofit.Builder get() {
            return Preconditions.checkNotNull(
                appComponent.getRetrofitBuilder(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck memoizes: the first get() builds the service from the Retrofit builder, and
    // later calls return that same instance.
    this.provideShellApiServiceProvider =
        DoubleCheck.provider(
            ShellModule_ProvideShellApiServiceFactory.create(
                builder.shellModule, getRetrofitBuilderProvider));

    // Must exist before newsPresenterProvider, which takes it as an argument, so the assignments
    // here follow dependency order.
    this.newsPresenterMembersInjector =
        NewsPresenter_MembersInjector.create(getAppInfoBridgeProvider, provideShellApiServiceProvider);

    this.getContextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Supplies the view held by NewsModule, which is the fragment passed to its constructor.
    this.provideViewProvider =
        DoubleCheck.provider(NewsDI_NewsModule_ProvideViewFactory.create(builder.newsModule));

    // Not cached itself; the single presenter comes from the DoubleCheck wrapper in
    // providePresenterProvider below.
    this.newsPresenterProvider =
        NewsPresenter_Factory.create(
            newsPresenterMembersInjector, getContextProvider, provideViewProvider);

    this.providePresenterProvider =
        DoubleCheck.provider(
            NewsDI_NewsModule_ProvidePresenterFactory.create(builder.newsModule, newsPresenterProvider));

    this.getPageNavigatorProvider =
        new Factory<IPageNavigator>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IPageNavigator get() {
            return Preconditions.checkNotNull(
                appComponent.getPageNavigator(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Assigned last because it needs both the cached presenter provider and the navigator
    // provider.
    this.newsFragmentMembersInjector =
        NewsFragment_MembersInjector.create(providePresenterProvider, getPageNavigatorProvider);
  }

  @Override
  public void inject(NewsFragment newsFragment) {
    // Because the presenter provider is cached, injecting again through the same component assigns
    // the same presenter.
    newsFragmentMembersInjector.injectMembers(newsFragment);
  }

  public static final class Builder {
    private NewsDI.NewsModule newsModule;

    private AppComponent appComponent;

    private ShellModule shellModule;

    private Builder() {}

    public NewsDI.NewsComponent build() {
      // ShellModule is optional and defaults to a new instance; newsModule and appComponent are
      // required, and build() throws IllegalStateException if either is unset.
      if (shellModule == null) {
        this.shellModule = new ShellModule();
      }
      if (newsModule == null) {
        throw new IllegalStateException(NewsDI.NewsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNewsDI_NewsComponent(this);
    }

    /**
     * Each setter rejects null at once, so a null argument fails here rather than in build().
     */
    public Builder newsModule(NewsDI.NewsModule newsModule) {
      this.newsModule = Preconditions.checkNotNull(newsModule);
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
