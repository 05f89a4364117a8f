/*
 * Fills the appInfoBridge and appStaticConfig fields of a MinePresenter from two Providers,
 * through Dagger's MembersInjector interface. injectMembers sets both fields in one call. The
 * static injectAppInfoBridge and injectAppStaticConfig set one field each. The fields are assigned
 * directly, so MinePresenter must keep them visible to this package.
 */
package com.tellenix.shell.mine;

import com.tellenix.contract.IAppStaticConfig;
import com.tellenix.contract.communicate.IAppInfoBridge;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MinePresenter_MembersInjector implements MembersInjector<MinePresenter> {
  private final Provider<IAppInfoBridge> appInfoBridgeProvider;

  private final Provider<IAppStaticConfig> appStaticConfigProvider;

  public MinePresenter_MembersInjector(
      Provider<IAppInfoBridge> appInfoBridgeProvider,
      Provider<IAppStaticConfig> appStaticConfigProvider) {
    // The providers are stored as given and are not called here, so nothing is fetched until a
    // presenter is injected.
    assert appInfoBridgeProvider != null;
    this.appInfoBridgeProvider = appInfoBridgeProvider;
    assert appStaticConfigProvider != null;
    this.appStaticConfigProvider = appStaticConfigProvider;
  }

  @Override
  public void injectMembers(MinePresenter instance) {
    // A null instance fails at once with a NullPointerException, before either provider is asked
    // for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether two presenters share one bridge or config
    // depends on how each provider is scoped.
    instance.appInfoBridge = appInfoBridgeProvider.get();
    instance.appStaticConfig = appStaticConfigProvider.get();
  }

  public static MembersInjector<MinePresenter> create(
      Provider<IAppInfoBridge> appInfoBridgeProvider,
      Provider<IAppStaticConfig> appStaticConfigProvider) {
    return new MinePresenter_MembersInjector(appInfoBridgeProvider, appStaticConfigProvider);
  }

  /**
   * Sets only the bridge field and has no null check of its own, so a null instance fails on the
   * field assignment.
   */
  public static void injectAppInfoBridge(
      MinePresenter instance, Provider<IAppInfoBridge> appInfoBridgeProvider) {
    instance.appInfoBridge = appInfoBridgeProvider.get();
  }

  public static void injectAppStaticConfig(
      MinePresenter instance, Provider<IAppStaticConfig> appStaticConfigProvider) {
    instance.appStaticConfig = appStaticConfigProvider.get();
  }
}
