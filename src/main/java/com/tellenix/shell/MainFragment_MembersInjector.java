package com.tellenix.shell;

import com.tellenix.contract.IAppStaticConfig;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.communicate.IAppInfoBridge;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<IAppInfoBridge> appInfoBridgeProvider;

  private final Provider<MainContract.AbsMainPresenter> presenterProvider;

  private final Provider<IAppStaticConfig> staticConfigProvider;

  private final Provider<IPageNavigator> pageNavigatorProvider;

  public MainFragment_MembersInjector(
      Provider<IAppInfoBridge> appInfoBridgeProvider,
      Provider<MainContract.AbsMainPresenter> presenterProvider,
      Provider<IAppStaticConfig> staticConfigProvider,
      Provider<IPageNavigator> pageNavigatorProvider) {  
    assert appInfoBridgeProvider != null;
    this.appInfoBridgeProvider = appInfoBridgeProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert staticConfigProvider != null;
    this.staticConfigProvider = staticConfigProvider;
    assert pageNavigatorProvider != null;
    this.pageNavigatorProvider = pageNavigatorProvider;
  }

  @Override
  public void injectMembers(MainFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appInfoBridge = appInfoBridgeProvider.get();
    instance.presenter = presenterProvider.get();
    instance.staticConfig = staticConfigProvider.get();
    instance.pageNavigator = pageNavigatorProvider.get();
  }

  public static MembersInjector<MainFragment> create(
      Provider<IAppInfoBridge> appInfoBridgeProvider,
      Provider<MainContract.AbsMainPresenter> presenterProvider,
      Provider<IAppStaticConfig> staticConfigProvider,
      Provider<IPageNavigator> pageNavigatorProvider) {  
    return new MainFragment_MembersInjector(
        appInfoBridgeProvider, presenterProvider, staticConfigProvider, pageNavigatorProvider);
  }

  public static void injectAppInfoBridge(
      MainFragment instance, Provider<IAppInfoBridge> appInfoBridgeProvider) {  
    instance.appInfoBridge = appInfoBridgeProvider.get();
  }

  public static void injectPresenter(
      MainFragment instance, Provider<MainContract.AbsMainPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }

  public static void injectStaticConfig(
      MainFragment instance, Provider<IAppStaticConfig> staticConfigProvider) {  
    instance.staticConfig = staticConfigProvider.get();
  }

  public static void injectPageNavigator(
      MainFragment instance, Provider<IPageNavigator> pageNavigatorProvider) {  
    instance.pageNavigator = pageNavigatorProvider.get();
  }
}
