/*
 * Exposes the view held by a CommentDetailModule as an ICommentDetailView provider. get() calls
 * provideView() every time and refuses a null result. The static proxy calls the same module
 * method directly, without the null check.
 */
package com.tellenix.page.comment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommentDetailViewModule_ProvideViewFactory implements Factory<ICommentDetailView> {
  private final CommentDetailModule commentDetailViewModule;

  public CommentDetailViewModule_ProvideViewFactory(CommentDetailModule commentDetailViewModule) {
    assert commentDetailViewModule != null;
    this.commentDetailViewModule = commentDetailViewModule;
  }

  @Override
  public ICommentDetailView get() {
    // A module whose provideView() returns null makes get() throw NullPointerException instead of
    // passing null into the presenter's constructor.
    return Preconditions.checkNotNull(
        commentDetailViewModule.provideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICommentDetailView> create(CommentDetailModule commentDetailViewModule) {
    return new CommentDetailViewModule_ProvideViewFactory(commentDetailViewModule);
  }

  /** Proxies {@link CommentDetailModule#provideView()}. */
  public static ICommentDetailView proxyProvideCommentDetailView(
      CommentDetailModule instance) {
    return instance.provideView();
  }
}
