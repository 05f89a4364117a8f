/*
 * Fills MineFragment's three injected fields from providers. injectMembers calls get on each
 * provider once per call, in the order info bridge, page navigator, presenter. The static inject
 * methods each set a single field. Whether a call yields a new or a shared object depends on the
 * provider passed in; the component supplies a DoubleCheck provider for the presenter, so the
 * presenter is shared.
 */
package com.tellenix.shell.mine;

import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.shell.mine.MineContract.AbsMinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragment_MembersInjector
    implements MembersInjector<MineFragment> {
  private final Provider<IAppInfoBridge> appInfoBridgeProvider;

  private final Provider<IPageNavigator> pageNavigatorProvider;

  private final Provider<AbsMinePresenter> presenterProvider;

  /**
   * All three providers are expected non-null; the asserts check this only when assertions are
   * enabled.
   */
  public MineFragment_MembersInjector(
      Provider<IAppInfoBridge> appInfoBridgeProvider,
      Provider<IPageNavigator> pageNavigatorProvider,
      Provider<AbsMinePresenter> presenterProvider) {
    assert appInfoBridgeProvider != null;
    this.appInfoBridgeProvider = appInfoBridgeProvider;
    assert pageNavigatorProvider != null;
    this.pageNavigatorProvider = pageNavigatorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MineFragment instance) {
    // A null instance fails before any provider is called, so no dependency is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appInfoBridge = appInfoBridgeProvider.get();
    instance.pageNavigator = pageNavigatorProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<MineFragment> create(
      Provider<IAppInfoBridge> appInfoBridgeProvider,
      Provider<IPageNavigator> pageNavigatorProvider,
      Provider<AbsMinePresenter> presenterProvider) {
    return new MineFragment_MembersInjector(
        appInfoBridgeProvider, pageNavigatorProvider, presenterProvider);
  }

  /**
   * Sets one field by calling get on the given provider each time it runs, independent of any
   * MembersInjector instance.
   */
  public static void injectAppInfoBridge(
      MineFragment instance, Provider<IAppInfoBridge> appInfoBridgeProvider) {
    instance.appInfoBridge = appInfoBridgeProvider.get();
  }

  public static void injectPageNavigator(
      MineFragment instance, Provider<IPageNavigator> pageNavigatorProvider) {
    instance.pageNavigator = pageNavigatorProvider.get();
  }

  public static void injectPresenter(
      MineFragment instance, Provider<AbsMinePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
