package com.tellenix.shell;

import com.tellenix.contract.communicate.IAppInfoBridge;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<IAppInfoBridge> appInfoBridgeProvider;

  public MainPresenter_MembersInjector(Provider<IAppInfoBridge> appInfoBridgeProvider) {  
    assert appInfoBridgeProvider != null;
    this.appInfoBridgeProvider = appInfoBridgeProvider;
  }

  @Override
  public void injectMembers(MainPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appInfoBridge = appInfoBridgeProvider.get();
  }

  public static MembersInjector<MainPresenter> create(
      Provider<IAppInfoBridge> appInfoBridgeProvider) {  
    return new MainPresenter_MembersInjector(appInfoBridgeProvider);
  }

  public static void injectAppInfoBridge(
      MainPresenter instance, Provider<IAppInfoBridge> appInfoBridgeProvider) {  
    instance.appInfoBridge = appInfoBridgeProvider.get();
  }
}
