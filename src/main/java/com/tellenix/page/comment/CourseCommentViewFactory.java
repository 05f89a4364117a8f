/*
 * Provides the ICourseCommentView held by a CourseCommentViewModule and rejects null on get(). The
 * static proxy returns the module's view without that check.
 */
package com.tellenix.page.comment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseCommentViewFactory implements Factory<ICourseCommentView> {
  private final CourseCommentViewModule viewModule;

  public CourseCommentViewFactory(CourseCommentViewModule viewModule) {
    assert viewModule != null;
    this.viewModule = viewModule;
  }

  @Override
  public ICourseCommentView get() {
    // A module constructed with a null view passes that null through provideCourseCommentView, so
    // the failure shows up here on the first get().
    return Preconditions.checkNotNull(
        viewModule.provideCourseCommentView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICourseCommentView> create(CourseCommentViewModule viewModule) {
    return new CourseCommentViewFactory(viewModule);
  }

  /** Proxies {@link CourseCommentViewModule#provideCourseCommentView()}. */
  public static ICourseCommentView proxyProvideCourseCommentView(CourseCommentViewModule instance) {
    return instance.provideCourseCommentView();
  }
}
