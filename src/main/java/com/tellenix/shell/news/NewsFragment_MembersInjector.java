/*
 * Assigns NewsFragment's injected fields. injectMembers sets presenter and then pageNavigator from
 * their providers, and each static helper sets one field. Whether a value is new or cached depends
 * on the provider passed in.
 */
package com.tellenix.shell.news;

import com.tellenix.contract.IPageNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsFragment_MembersInjector implements MembersInjector<NewsFragment> {
  private final Provider<NewsContract.AbsNewsPresenter> presenterProvider;

  private final Provider<IPageNavigator> pageNavigatorProvider;

  public NewsFragment_MembersInjector(Provider<NewsContract.AbsNewsPresenter> presenterProvider,
      Provider<IPageNavigator> pageNavigatorProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
    assert pageNavigatorProvider != null;
    this.pageNavigatorProvider = pageNavigatorProvider;
  }

  public static MembersInjector<NewsFragment> create(
      Provider<NewsContract.AbsNewsPresenter> presenterProvider,
      Provider<IPageNavigator> pageNavigatorProvider) {
    return new NewsFragment_MembersInjector(presenterProvider, pageNavigatorProvider);
  }

  @Override
  public void injectMembers(NewsFragment instance) {
    // A null target fails with this message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.pageNavigator = pageNavigatorProvider.get();
  }

  /**
   * Unlike injectMembers, the static helpers do not check the instance for null.
   */
  public static void injectPresenter(
      NewsFragment instance, Provider<NewsContract.AbsNewsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectPageNavigator(
      NewsFragment instance, Provider<IPageNavigator> pageNavigatorProvider) {
    instance.pageNavigator = pageNavigatorProvider.get();
  }
}
