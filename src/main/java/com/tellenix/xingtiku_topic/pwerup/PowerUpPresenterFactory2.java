/*
 * Builds PowerUpPresenter instances for Dagger: each get() asks the stored providers for a Context
 * and a PowerUpContract.View2, constructs the presenter with them, and then runs the members
 * injector on it, so field injection happens after construction.
 */
package com.tellenix.xingtiku_topic.pwerup;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PowerUpPresenterFactory2 implements Factory<PowerUpPresenter> {
  private final MembersInjector<PowerUpPresenter> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<PowerUpContract.View2> viewProvider;

  public PowerUpPresenterFactory2(
      MembersInjector<PowerUpPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<PowerUpContract.View2> viewProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public PowerUpPresenter get() {
    return createPresenter();
  }

  public static Factory<PowerUpPresenter> create(
      MembersInjector<PowerUpPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<PowerUpContract.View2> viewProvider) {
    return new PowerUpPresenterFactory2(membersInjector, contextProvider, viewProvider);
  }

  /**
   * Runs on every get(), so each call makes a new presenter and queries both providers again,
   * context first.
   */
  public PowerUpPresenter createPresenter() {
    return MembersInjectors.injectMembers(
        membersInjector, new PowerUpPresenter(contextProvider.get(), viewProvider.get()));
  }
}
