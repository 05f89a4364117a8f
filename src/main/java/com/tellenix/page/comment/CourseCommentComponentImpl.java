/*
 * Implements CourseCommentComponent by linking providers so that a CourseCommentFragment gets one
 * AbsCourseCommentPresenter per component. The builder requires a CourseCommentViewModule and an
 * AppComponent, and defaults the CommentApiModule. The presenter is constructed from the app
 * context and the module's view, and then its commentApi and appInfoBridge fields are set from the
 * api and bridge providers. AppComponent methods are called on demand, inside each wrapping
 * factory's get().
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

public final class CourseCommentComponentImpl implements CourseCommentComponent {
  private Provider<ICourseCommentView> viewProvider;

  private Provider<CourseCommentPresenter> presenterProvider;

  private MembersInjector<CourseCommentPresenter> injector;

  private Provider<CommentApi> apiProvider;

  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<IAppInfoBridge> appInfoBridgeProvider;

  private Provider<Context> contextProvider;

  private Provider<AbsCourseCommentPresenter> commentPresenterProvider;

  private MembersInjector<CourseCommentFragment> fragmentInjector;

  /**
   * Private, so the only entry point is the builder's build(), which rejects a missing view module
   * or AppComponent.
   */
  private CourseCommentComponentImpl(CourseCommentComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static CourseCommentComponentBuilder builder() {
    return new CourseCommentComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CourseCommentComponentBuilder builder) {

    // Order matters: each create() call stores the provider objects it is given, so every provider
    // must be assigned before the line that passes it on.
    this.retrofitBuilderProvider =
        new Factory<Retrofit.Builder>() {
          // Taken from the builder once, when this factory is created, so later builder changes do
          // not affect it.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Retrofit.Builder get() {
            // A null builder from the AppComponent becomes a NullPointerException here, before
            // CommentApiModule tries to use it.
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

    this.injector = CourseCommentPresenter_MembersInjector.create(apiProvider, appInfoBridgeProvider);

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

    // The same viewModule supplies both the view and the AbsCourseCommentPresenter mapping below.
    this.viewProvider = CourseCommentViewFactory.create(builder.viewModule);

    this.presenterProvider =
        CourseCommentPresenterProviderFactory.create(injector, contextProvider, viewProvider);

    // DoubleCheck keeps the first presenter returned, so repeated inject() calls on this component
    // reuse it, matching the FragmentScope on the module method.
    this.commentPresenterProvider =
        DoubleCheck.provider(
            CourseCommentPresenterFactory.create(builder.viewModule, presenterProvider));

    this.fragmentInjector =
        CourseCommentFragment_MembersInjector.create(commentPresenterProvider);
  }

  @Override
  public void inject(CourseCommentFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  public static final class CourseCommentComponentBuilder {
    private CommentApiModule apiModule;

    private CourseCommentViewModule viewModule;

    private AppComponent appComponent;

    private CourseCommentComponentBuilder() {}

    public CourseCommentComponent build() {
      // Only the api module has a default. Leaving the view module or the AppComponent unset makes
      // build() throw IllegalStateException naming the missing type.
      if (apiModule == null) {
        this.apiModule = new CommentApiModule();
      }
      if (viewModule == null) {
        throw new IllegalStateException(CourseCommentViewModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new CourseCommentComponentImpl(this);
    }

    public CourseCommentComponentBuilder setViewModule(CourseCommentViewModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    public CourseCommentComponentBuilder setApiModule(CommentApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public CourseCommentComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
