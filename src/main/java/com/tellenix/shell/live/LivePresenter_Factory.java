/*
 * Builds a LivePresenter for Dagger: get() constructs it from the context and view providers, then
 * passes it through the members injector so its service fields are filled before it is returned.
 * create() is a static shortcut to the constructor.
 */
package com.tellenix.shell.live;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LivePresenter_Factory implements Factory<LivePresenter> {
  private final MembersInjector<LivePresenter> livePresenterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<LiveContract.ILiveView> viewProvider;

  public LivePresenter_Factory(
      MembersInjector<LivePresenter> livePresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<LiveContract.ILiveView> viewProvider) {
    // assert checks run only when assertions are enabled.
    assert livePresenterMembersInjector != null;
    this.livePresenterMembersInjector = livePresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public LivePresenter get() {
    // Each call makes a new presenter and asks both providers for fresh values.
    return MembersInjectors.injectMembers(
        livePresenterMembersInjector,
        new LivePresenter(contextProvider.get(), viewProvider.get()));
  }

  public static Factory<LivePresenter> create(
      MembersInjector<LivePresenter> livePresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<LiveContract.ILiveView> viewProvider) {
    return new LivePresenter_Factory(livePresenterMembersInjector, contextProvider, viewProvider);
  }
}
