/*
 * Wires the course screen's dependencies and injects CourseFragment. Builder collects a
 * CourseModule and an AppComponent, which are both required, and a ShellModule that defaults to a
 * new instance. initialize then chains the providers: app-level objects are read from AppComponent
 * on each request, the API service and the course presenter are wrapped in DoubleCheck so each is
 * created once per component, and the presenter is built through CoursePresenter_Factory so its
 * fields are injected. inject gives the fragment a page navigator and that single presenter.
 */
package com.tellenix.shell.course;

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

public final class DaggerCourseDI_CourseComponent implements CourseDI.CourseComponent {
  private Provider<IPageNavigator> getPageNavigatorProvider;

  private Provider<Retrofit.Builder> getRetrofitBuilderProvider;

  private Provider<IESApiService> provideShellApiServiceProvider;

  private Provider<IAppInfoBridge> getAppInfoBridgeProvider;

  private MembersInjector<CoursePresenter> coursePresenterMembersInjector;

  private Provider<Context> getContextProvider;

  private Provider<CourseContract.ICourseView> provideCourseViewProvider;

  private Provider<CoursePresenter> coursePresenterProvider;

  private Provider<CourseContract.AbsCoursePresenter> provideCoursePresenterProvider;

  private MembersInjector<CourseFragment> courseFragmentMembersInjector;

  private DaggerCourseDI_CourseComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order, because each one may refer only to providers
   * already set above it; for example, coursePresenterMembersInjector needs the API service and
   * bridge providers, and the presenter factory needs that injector.
   */
  private void initialize(final Builder builder) {
    this.getPageNavigatorProvider =
        new Factory<IPageNavigator>() {
          // Each adapter keeps its own reference to the AppComponent and asks it again on every
          // get, so these values are not cached here.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IPageNavigator get() {
            // A null from AppComponent fails at once with a NullPointerException carrying this
            // message.
            return Preconditions.checkNotNull(
                appComponent.getPageNavigator(), "Cannot return null from a non-@Nullable component method");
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
    // DoubleCheck makes the service a single instance for this component, created from the
    // Retrofit.Builder on first use.
    this.provideShellApiServiceProvider =
        DoubleCheck.provider(
            ShellModule_ProvideShellApiServiceFactory.create(
                builder.shellModule, getRetrofitBuilderProvider));
    this.getAppInfoBridgeProvider =
        new Factory<IAppInfoBridge>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IAppInfoBridge get() {
            return Preconditions.checkNotNull(
                appComponent.getAppInfoBridge(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.coursePresenterMembersInjector =
        CoursePresenter_MembersInjector.create(
            provideShellApiServiceProvider, getAppInfoBridgeProvider);
    this.getContextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.provideCourseViewProvider =
        CourseDI_CourseModule_ProvideCourseViewFactory.create(builder.courseModule);
    this.coursePresenterProvider =
        CoursePresenter_Factory.create(
            coursePresenterMembersInjector, getContextProvider, provideCourseViewProvider);
    // DoubleCheck caches the presenter, so every fragment injected by this component shares one
    // presenter even though coursePresenterProvider builds a new one on each call.
    this.provideCoursePresenterProvider =
        DoubleCheck.provider(
            CourseDI_CourseModule_ProvideCoursePresenterFactory.create(
                builder.courseModule, coursePresenterProvider));
    this.courseFragmentMembersInjector =
        CourseFragment_MembersInjector.create(
            getPageNavigatorProvider, provideCoursePresenterProvider);
  }

  /**
   * The fragment gets its page navigator and presenter through courseFragmentMembersInjector,
   * which initialize has already set up.
   */
  @Override
  public void inject(CourseFragment courseFragment) {
    courseFragmentMembersInjector.injectMembers(courseFragment);
  }

  public static final class Builder {
    private CourseDI.CourseModule courseModule;

    private ShellModule shellModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * ShellModule is optional and is created here when absent; a missing courseModule or
     * appComponent throws IllegalStateException naming the class.
     */
    public CourseDI.CourseComponent build() {
      if (shellModule == null) {
        this.shellModule = new ShellModule();
      }
      if (courseModule == null) {
        throw new IllegalStateException(CourseDI.CourseModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCourseDI_CourseComponent(this);
    }

    /**
     * Each setter rejects null at once and returns the builder so calls can be chained.
     */
    public Builder courseModule(CourseDI.CourseModule courseModule) {
      this.courseModule = Preconditions.checkNotNull(courseModule);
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
