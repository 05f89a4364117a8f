/*
 * Fills the four injected fields of LiveFragment from Dagger providers. injectMembers sets the
 * presenter, navigator, static config and app info bridge in one call, and the static inject
 * methods each set a single field. Each field gets whatever its provider's get() returns at the
 * time of the call.
 */
package com.tellenix.shell.live;

import com.tellenix.contract.IAppStaticConfig;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.communicate.IAppInfoBridge;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveFragment_MembersInjector implements MembersInjector<LiveFragment> {
  private final Provider<LiveContract.AbsLivePresenter> presenterProvider;

  private final Provider<IPageNavigator> pageNavigatorProvider;

  private final Provider<IAppStaticConfig> appStaticConfigProvider;

  private final Provider<IAppInfoBridge> appInfoBridgeProvider;

  public LiveFragment_MembersInjector(
      Provider<LiveContract.AbsLivePresenter> presenterProvider,
      Provider<IPageNavigator> pageNavigatorProvider,
      Provider<IAppStaticConfig> appStaticConfigProvider,
      Provider<IAppInfoBridge> appInfoBridgeProvider) {
    // These asserts are checked only when Java assertions are enabled; otherwise a null provider
    // fails later, at injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert pageNavigatorProvider != null;
    this.pageNavigatorProvider = pageNavigatorProvider;
    assert appStaticConfigProvider != null;
    this.appStaticConfigProvider = appStaticConfigProvider;
    assert appInfoBridgeProvider != null;
    this.appInfoBridgeProvider = appInfoBridgeProvider;
  }

  public static MembersInjector<LiveFragment> create(
      Provider<LiveContract.AbsLivePresenter> presenterProvider,
      Provider<IPageNavigator> pageNavigatorProvider,
      Provider<IAppStaticConfig> appStaticConfigProvider,
      Provider<IAppInfoBridge> appInfoBridgeProvider) {
    return new LiveFragment_MembersInjector(
        presenterProvider, pageNavigatorProvider, appStaticConfigProvider, appInfoBridgeProvider);
  }

  @Override
  public void injectMembers(LiveFragment instance) {
    // Rejects a null fragment before any provider is called, so no provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.pageNavigator = pageNavigatorProvider.get();
    instance.appStaticConfig = appStaticConfigProvider.get();
    instance.appInfoBridge = appInfoBridgeProvider.get();
  }

  public static void injectPresenter(
      LiveFragment instance, Provider<LiveContract.AbsLivePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectPageNavigator(
      LiveFragment instance, Provider<IPageNavigator> pageNavigatorProvider) {
    instance.pageNavigator = pageNavigatorProvider.get();
  }

  public static void injectAppStaticConfig(
      LiveFragment instance, Provider<IAppStaticConfig> appStaticConfigProvider) {
    instance.appStaticConfig = appStaticConfigProvider.get();
  }

  public static void injectAppInfoBridge(
      LiveFragment instance, Provider<IAppInfoBridge> appInfoBridgeProvider) {
    instance.appInfoBridge = appInfoBridgeProvider.get();
  }
}
