/*
 * Sets PowerUpFragment's package-private presenter field from a provider. injectMembers rejects a
 * null fragment and calls get() once per injection. The static injectPresenter does the same
 * assignment for a given provider, without that check.
 */
package com.tellenix.xingtiku_topic.pwerup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PowerUpFragmentMembersInjector implements MembersInjector<PowerUpFragment> {
  private final Provider<PowerUpContract.AbsPowerUpPresenter> presenterProvider;

  public PowerUpFragmentMembersInjector(Provider<PowerUpContract.AbsPowerUpPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PowerUpFragment> create(Provider<PowerUpContract.AbsPowerUpPresenter> presenterProvider) {
    return new PowerUpFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PowerUpFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether this is a fresh or a shared presenter depends on the provider passed to create().
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(PowerUpFragment instance, Provider<PowerUpContract.AbsPowerUpPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
