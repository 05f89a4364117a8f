/*
 * Turns a concrete CourseCommentPresenter into the AbsCourseCommentPresenter binding by passing it
 * through CourseCommentViewModule.provideAbsCourseCommentPresenter, which returns it unchanged.
 * Each get() asks the presenter provider for a new instance, so caching is left to the DoubleCheck
 * wrapper in the component.
 */
package com.tellenix.page.comment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseCommentPresenterFactory implements Factory<AbsCourseCommentPresenter> {
  private final CourseCommentViewModule viewModule;

  private final Provider<CourseCommentPresenter> presenterProvider;

  public CourseCommentPresenterFactory(
      CourseCommentViewModule viewModule, Provider<CourseCommentPresenter> presenterProvider) {
    assert viewModule != null;
    this.viewModule = viewModule;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AbsCourseCommentPresenter get() {
    // The module method returns its argument, so this null check only trips if the presenter
    // provider itself yields null.
    return Preconditions.checkNotNull(
        viewModule.provideAbsCourseCommentPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AbsCourseCommentPresenter> create(
      CourseCommentViewModule viewModule, Provider<CourseCommentPresenter> presenterProvider) {
    return new CourseCommentPresenterFactory(viewModule, presenterProvider);
  }

  /** Proxies {@link CourseCommentViewModule#provideAbsCourseCommentPresenter(CourseCommentPresenter)}. */
  public static AbsCourseCommentPresenter proxyProvideCourseCommentPresenter(
      CourseCommentViewModule instance, Object presenter) {
    // The cast throws ClassCastException when given anything other than a CourseCommentPresenter.
    return instance.provideAbsCourseCommentPresenter((CourseCommentPresenter) presenter);
  }
}
