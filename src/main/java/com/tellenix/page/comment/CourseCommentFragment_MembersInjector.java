/*
 * Sets the presenter field of a CourseCommentFragment from a provider of
 * AbsCourseCommentPresenter, either through injectMembers or through the static injectPresenter
 * helper.
 */
package com.tellenix.page.comment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseCommentFragment_MembersInjector implements MembersInjector<CourseCommentFragment> {
  private final Provider<AbsCourseCommentPresenter> presenterProvider;

  public CourseCommentFragment_MembersInjector(
      Provider<AbsCourseCommentPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CourseCommentFragment instance) {
    // A null fragment fails at once, before the provider is asked, so no presenter is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // In CourseCommentComponentImpl this provider is wrapped in DoubleCheck, so each injected
    // fragment gets the same presenter.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CourseCommentFragment> create(
      Provider<AbsCourseCommentPresenter> presenterProvider) {
    return new CourseCommentFragment_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(
      CourseCommentFragment instance, Provider<AbsCourseCommentPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
