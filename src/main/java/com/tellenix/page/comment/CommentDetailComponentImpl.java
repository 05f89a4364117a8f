/*
 * Wires the comment detail screen so that a CommentDetailFragment receives an
 * AbsCommentDetailPresenter. The builder collects an AppComponent, a CommentDetailModule and an
 * optional CommentApiModule, and initialize() chains providers from these. The presenter is first
 * constructed with the app context and the module's view, and only then are its api and app info
 * bridge fields set. Values from the AppComponent are fetched when the wrapping factories' get()
 * is called, not when the component is built.
 */
package com.tellenix.page.comment;

import android.content.Context;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.communicate.IAppInfoBridge;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CommentDetailComponentImpl implements CommentDetailComponent {
  private Provider<CommentDetailPresenter> presenterProvider;

  private MembersInjector<CommentDetailPresenter> injector;

  private Provider<CommentApi> apiProvider;

  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<IAppInfoBridge> appInfoBridgeProvider;

  private Provider<Context> contextProvider;

  private Provider<ICommentDetailView> viewProvider;

  private Provider<AbsCommentDetailPresenter> commentDetailPresenterProvider;

  private MembersInjector<CommentDetailFragment> fragmentInjector;

  /**
   * Only reached through CommentDetailComponentBuilder.build(), which has already checked that the
   * view module and the AppComponent are present.
   */
  private CommentDetailComponentImpl(CommentDetailComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static CommentDetailComponentBuilder builder() {
    return new CommentDetailComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CommentDetailComponentBuilder builder) {

    // Providers are assigned in dependency order because each create() call stores the provider
    // objects it is given at that moment. Moving a line below its consumer would hand that
    // consumer a null provider.
    this.retrofitBuilderProvider =
        new Factory<Retrofit.Builder>() {
          // Copied from the builder when this factory is created, so changes to the builder after
          // build() do not reach this component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Retrofit.Builder get() {
            return Preconditions.checkNotNull(
                appComponent.getRetrofitBuilder(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.apiProvider = CommentApiFactory.create(builder.apiModule, retrofitBuilderProvider);

    this.appInfoBridgeProvider =
        new Factory<IAppInfoBridge>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IAppInfoBridge get() {
            return Preconditions.checkNotNull(
                appComponent.getAppInfoBridge(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Field injection of the presenter asks these unscoped providers again each time it runs, so
    // every presenter gets its own api.
    this.injector = CommentDetailPresenter_MembersInjector.create(apiProvider, appInfoBridgeProvider);

    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.getContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.viewProvider = CommentDetailViewModule_ProvideViewFactory.create(builder.viewModule);

    // Unscoped: every get() constructs and field-injects a new CommentDetailPresenter.
    this.presenterProvider =
        CommentDetailPresenterFactory.create(injector, contextProvider, viewProvider);

    // DoubleCheck keeps the first presenter returned, so everything injected by this component
    // instance shares one presenter. The chain beneath it runs again only if an earlier get()
    // threw.
    this.commentDetailPresenterProvider =
        DoubleCheck.provider(
            CommentDetailModule_ProvidePresenterFactory.create(
                builder.viewModule, presenterProvider));

    this.fragmentInjector =
        CommentDetailFragment_MembersInjector.create(commentDetailPresenterProvider);
  }

  @Override
  public void inject(CommentDetailFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  public static final class CommentDetailComponentBuilder {
    private CommentApiModule apiModule;

    private CommentDetailModule viewModule;

    private AppComponent appComponent;

    private CommentDetailComponentBuilder() {}

    public CommentDetailComponent build() {
      // Only the api module has a default, a new CommentApiModule. The view module and the
      // AppComponent must be set, or build() throws IllegalStateException.
      if (apiModule == null) {
        this.apiModule = new CommentApiModule();
      }
      if (viewModule == null) {
        throw new IllegalStateException(
            CommentDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new CommentDetailComponentImpl(this);
    }

    public CommentDetailComponentBuilder setViewModule(CommentDetailModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    public CommentDetailComponentBuilder setApiModule(CommentApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public CommentDetailComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
