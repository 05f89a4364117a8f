/*
 * Fills a TopicLibFragment's injected fields: injectMembers sets presenter and then pageNavigator
 * from the two providers given at creation. Each static inject method instead sets one field from
 * a provider passed with the call.
 */
package com.tellenix.shell.topic;

import com.tellenix.contract.IPageNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicLibFragment_MembersInjector implements MembersInjector<TopicLibFragment> {
  private final Provider<TopicLibContract.AbsTopicLibPresenter> presenterProvider;

  private final Provider<IPageNavigator> pageNavigatorProvider;

  /**
   * The asserts check for null only when JVM assertions are enabled; otherwise a null provider
   * fails at the first injectMembers.
   */
  public TopicLibFragment_MembersInjector(
      Provider<TopicLibContract.AbsTopicLibPresenter> presenterProvider,
      Provider<IPageNavigator> pageNavigatorProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert pageNavigatorProvider != null;
    this.pageNavigatorProvider = pageNavigatorProvider;
  }

  public static MembersInjector<TopicLibFragment> create(
      Provider<TopicLibContract.AbsTopicLibPresenter> presenterProvider,
      Provider<IPageNavigator> pageNavigatorProvider) {
    return new TopicLibFragment_MembersInjector(presenterProvider, pageNavigatorProvider);
  }

  @Override
  public void injectMembers(TopicLibFragment instance) {
    // A null fragment is rejected explicitly before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked again on each call; whether the same presenter comes back depends on
    // the provider, which the component wraps in DoubleCheck.
    instance.presenter = presenterProvider.get();
    instance.pageNavigator = pageNavigatorProvider.get();
  }

  public static void injectPresenter(
      TopicLibFragment instance, Provider<TopicLibContract.AbsTopicLibPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectPageNavigator(
      TopicLibFragment instance, Provider<IPageNavigator> pageNavigatorProvider) {
    instance.pageNavigator = pageNavigatorProvider.get();
  }
}
