/*
 * Creates a new CommentDetailPresenter on every get(). Its constructor arguments come from the
 * context and view providers, and then the members injector fills its remaining fields.
 * CommentDetailComponentImpl wraps this factory in a DoubleCheck, so within one component it
 * normally runs once.
 */
package com.tellenix.page.comment;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CommentDetailPresenterFactory implements Factory<CommentDetailPresenter> {
  private final MembersInjector<CommentDetailPresenter> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<ICommentDetailView> viewProvider;

  public CommentDetailPresenterFactory(
      MembersInjector<CommentDetailPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<ICommentDetailView> viewProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public CommentDetailPresenter get() {
    // Construction happens before field injection, so the presenter's constructor cannot rely on
    // the injected api or bridge already being set.
    return MembersInjectors.injectMembers(
        membersInjector, new CommentDetailPresenter(contextProvider.get(), viewProvider.get()));
  }

  public static Factory<CommentDetailPresenter> create(
      MembersInjector<CommentDetailPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<ICommentDetailView> viewProvider) {
    return new CommentDetailPresenterFactory(membersInjector, contextProvider, viewProvider);
  }
}
