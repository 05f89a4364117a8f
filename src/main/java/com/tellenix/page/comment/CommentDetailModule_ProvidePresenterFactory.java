/*
 * Backs the AbsCommentDetailPresenter binding: each get() asks the CommentDetailPresenter provider
 * for an instance, passes it through the module's providePresenter and rejects a null result.
 */
package com.tellenix.page.comment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommentDetailModule_ProvidePresenterFactory implements Factory<AbsCommentDetailPresenter> {
  private final CommentDetailModule module;
  private final Provider<CommentDetailPresenter> presenterProvider;

  public CommentDetailModule_ProvidePresenterFactory(CommentDetailModule module, Provider<CommentDetailPresenter> presenterProvider) {
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AbsCommentDetailPresenter get() {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AbsCommentDetailPresenter> create(CommentDetailModule module, Provider<CommentDetailPresenter> presenterProvider) {
    return new CommentDetailModule_ProvidePresenterFactory(module, presenterProvider);
  }

  /**
   * Takes Object and casts, so an argument that is not a CommentDetailPresenter fails with
   * ClassCastException.
   */
  public static AbsCommentDetailPresenter providePresenter(CommentDetailModule instance, Object presenter) {
    return instance.providePresenter((CommentDetailPresenter) presenter);
  }
}
