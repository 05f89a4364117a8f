/*
 * Sets the presenter field of a CommentDetailFragment from a Provider; the component's inject
 * method runs this.
 */
package com.tellenix.page.comment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentDetailFragment_MembersInjector implements MembersInjector<CommentDetailFragment> {
  private final Provider<AbsCommentDetailPresenter> presenterProvider;

  public CommentDetailFragment_MembersInjector(Provider<AbsCommentDetailPresenter> presenterProvider) {
    // Java assertions only run when enabled, so a null provider normally fails later at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CommentDetailFragment> create(Provider<AbsCommentDetailPresenter> presenterProvider) {
    return new CommentDetailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CommentDetailFragment instance) {
    // Unlike injectPresenter, this entry point rejects a null fragment up front.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly from this class, so it cannot be private; whether repeated
    // injections share one presenter depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(CommentDetailFragment instance, Provider<AbsCommentDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
