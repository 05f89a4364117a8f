/*
 * Builds a new CourseCommentPresenter on each get(). It passes the current context and view to the
 * constructor, then runs the members injector to set the api and bridge fields.
 */
package com.tellenix.page.comment;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CourseCommentPresenterProviderFactory implements Factory<CourseCommentPresenter> {
  private final MembersInjector<CourseCommentPresenter> injector;

  private final Provider<Context> contextProvider;

  private final Provider<ICourseCommentView> viewProvider;

  public CourseCommentPresenterProviderFactory(
      MembersInjector<CourseCommentPresenter> injector,
      Provider<Context> contextProvider,
      Provider<ICourseCommentView> viewProvider) {
    assert injector != null;
    this.injector = injector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public CourseCommentPresenter get() {
    // MembersInjectors.injectMembers returns the same instance after injection, so callers only
    // see a presenter whose fields are already filled. The constructor itself runs before those
    // fields are set.
    return MembersInjectors.injectMembers(
        injector, new CourseCommentPresenter(contextProvider.get(), viewProvider.get()));
  }

  public static Factory<CourseCommentPresenter> create(
      MembersInjector<CourseCommentPresenter> injector,
      Provider<Context> contextProvider,
      Provider<ICourseCommentView> viewProvider) {
    return new CourseCommentPresenterProviderFactory(injector, contextProvider, viewProvider);
  }
}
