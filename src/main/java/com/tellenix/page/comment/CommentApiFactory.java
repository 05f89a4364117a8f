/*
 * Supplies CommentApi instances to the injection graph. get() pulls a Retrofit.Builder from the
 * held provider, passes it to CommentApiModule.provideCommentApi and rejects a null result.
 * Nothing is cached, so each get() runs the module method again and builds a new api.
 */
package com.tellenix.page.comment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CommentApiFactory implements Factory<CommentApi> {
  private final CommentApiModule commentApiModule;

  private final Provider<Retrofit.Builder> builderProvider;

  public CommentApiFactory(
      CommentApiModule commentApiModule, Provider<Retrofit.Builder> builderProvider) {
    assert commentApiModule != null;
    this.commentApiModule = commentApiModule;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public CommentApi get() {
    // If the module method returns null, this throws NullPointerException with the message below,
    // so consumers never receive a null api.
    return Preconditions.checkNotNull(
        commentApiModule.provideCommentApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommentApi> create(
      CommentApiModule commentApiModule, Provider<Retrofit.Builder> builderProvider) {
    return new CommentApiFactory(commentApiModule, builderProvider);
  }

  /** Proxies {@link CommentApiModule#provideCommentApi(Retrofit.Builder)}. */
  public static CommentApi proxyProvideCommentApi(
      CommentApiModule instance, Retrofit.Builder builder) {
    return instance.provideCommentApi(builder);
  }
}
