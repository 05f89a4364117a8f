/*
 * Builds a TopicLibPresenter by calling its constructor with the context and view taken from
 * providers, then fills its injected fields through the members injector. This ordering is why the
 * presenter's field-injected dependencies are unset while its constructor runs.
 */
package com.tellenix.shell.topic;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TopicLibPresenter_Factory implements Factory<TopicLibPresenter> {
  private final MembersInjector<TopicLibPresenter> topicLibPresenterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<TopicLibContract.ITopicLibView> viewProvider;

  public TopicLibPresenter_Factory(
      MembersInjector<TopicLibPresenter> topicLibPresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<TopicLibContract.ITopicLibView> viewProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider fails
    // later, in get().
    assert topicLibPresenterMembersInjector != null;
    this.topicLibPresenterMembersInjector = topicLibPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  /**
   * Each call makes a new presenter and asks every provider again, so it shares nothing with
   * earlier instances unless the providers themselves return shared objects.
   */
  @Override
  public TopicLibPresenter get() {
    return MembersInjectors.injectMembers(
        topicLibPresenterMembersInjector,
        new TopicLibPresenter(contextProvider.get(), viewProvider.get()));
  }

  public static Factory<TopicLibPresenter> create(
      MembersInjector<TopicLibPresenter> topicLibPresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<TopicLibContract.ITopicLibView> viewProvider) {
    return new TopicLibPresenter_Factory(
        topicLibPresenterMembersInjector, contextProvider, viewProvider);
  }
}
