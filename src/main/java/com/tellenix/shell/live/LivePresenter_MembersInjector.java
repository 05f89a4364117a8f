/*
 * Assigns LivePresenter's three service fields from Dagger providers. injectMembers sets all of
 * them and rejects a null target, while each static inject method sets one field; all write the
 * package-private fields directly, which only works from within the presenter's package.
 */
package com.tellenix.shell.live;

import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.shell_basic.remote.IESApiService;
import com.tellenix.shell_basic.remote.IESMobileApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LivePresenter_MembersInjector implements MembersInjector<LivePresenter> {
  private final Provider<IESApiService> shellApiServiceProvider;

  private final Provider<IESMobileApiService> mobileApiServiceProvider;

  private final Provider<IAppInfoBridge> appInfoBridgeProvider;

  public LivePresenter_MembersInjector(
      Provider<IESApiService> shellApiServiceProvider,
      Provider<IESMobileApiService> mobileApiServiceProvider,
      Provider<IAppInfoBridge> appInfoBridgeProvider) {
    assert shellApiServiceProvider != null;
    this.shellApiServiceProvider = shellApiServiceProvider;
    assert mobileApiServiceProvider != null;
    this.mobileApiServiceProvider = mobileApiServiceProvider;
    assert appInfoBridgeProvider != null;
    this.appInfoBridgeProvider = appInfoBridgeProvider;
  }

  @Override
  public void injectMembers(LivePresenter instance) {
    // Throws a NullPointerException with an explicit message rather than failing on the first
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every provider at each injection, so each provider's own scoping decides
    // whether presenters share a service instance.
    instance.shellApiService = shellApiServiceProvider.get();
    instance.mobileApiService = mobileApiServiceProvider.get();
    instance.appInfoBridge = appInfoBridgeProvider.get();
  }

  public static MembersInjector<LivePresenter> create(
      Provider<IESApiService> shellApiServiceProvider,
      Provider<IESMobileApiService> mobileApiServiceProvider,
      Provider<IAppInfoBridge> appInfoBridgeProvider) {
    return new LivePresenter_MembersInjector(shellApiServiceProvider, mobileApiServiceProvider, appInfoBridgeProvider);
  }

  /**
   * Sets only shellApiService and leaves the other fields as they were.
   */
  public static void injectShellApiService(LivePresenter instance, Provider<IESApiService> shellApiServiceProvider) {
    instance.shellApiService = shellApiServiceProvider.get();
  }

  public static void injectMobileApiService(LivePresenter instance, Provider<IESMobileApiService> mobileApiServiceProvider) {
    instance.mobileApiService = mobileApiServiceProvider.get();
  }

  public static void injectAppInfoBridge(LivePresenter instance, Provider<IAppInfoBridge> appInfoBridgeProvider) {
    instance.appInfoBridge = appInfoBridgeProvider.get();
  }
}
