/*
 * Builds NewsPresenter instances for Dagger. Each get() constructs a new presenter from the
 * current context and view providers, then runs the members injector to fill its field-injected
 * dependencies. The constructor takes only those two arguments, so appInfoBridge and esApiService
 * stay null until injection runs.
 */
package com.tellenix.shell.news;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NewsPresenter_Factory implements Factory<NewsPresenter> {
  private final MembersInjector<NewsPresenter> newsPresenterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<NewsContract.INewsView> viewProvider;

  public NewsPresenter_Factory(
      MembersInjector<NewsPresenter> newsPresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<NewsContract.INewsView> viewProvider) {
    // These null checks take effect only when Java assertions are enabled.
    assert newsPresenterMembersInjector != null;
    this.newsPresenterMembersInjector = newsPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public NewsPresenter get() {
    // Construction must come before injection; the same injected instance is returned.
    return MembersInjectors.injectMembers(
        newsPresenterMembersInjector,
        new NewsPresenter(contextProvider.get(), viewProvider.get()));
  }

  public static Factory<NewsPresenter> create(
      MembersInjector<NewsPresenter> newsPresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<NewsContract.INewsView> viewProvider) {
    return new NewsPresenter_Factory(newsPresenterMembersInjector, contextProvider, viewProvider);
  }
}
