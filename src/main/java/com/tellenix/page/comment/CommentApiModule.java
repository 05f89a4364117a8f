/*
 * Creates the CommentApi service from an injected Retrofit builder set to a fixed base address.
 */
package com.tellenix.page.comment;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
class CommentApiModule {

  @Provides
  CommentApi provideCommentApi(Retrofit.Builder builder) {
    return builder.baseUrl("http://mobile.app.example")
            .build()
            .create(CommentApi.class);
  }
}
