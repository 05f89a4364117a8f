/*
 * Holds the fragment's view and exposes it to the course comment component, along with the
 * concrete presenter bound as its abstract type.
 */
package com.tellenix.page.comment;

import com.tellenix.contract.dagger.FragmentScope;

import dagger.Provides;

/**
 * 课程评论模块的[View]层的依赖注入的Module
 */
@dagger.Module(includes = {CommentApiModule.class})
class CourseCommentViewModule {

  private final ICourseCommentView view;

  CourseCommentViewModule(ICourseCommentView view) {
    this.view = view;
  }

  @Provides
  ICourseCommentView provideCourseCommentView() {
    return view;
  }

  // Scoped to the fragment, so the component keeps one presenter.
  @Provides
  @FragmentScope
  AbsCourseCommentPresenter provideAbsCourseCommentPresenter(CourseCommentPresenter presenter) {
    return presenter;
  }
}
