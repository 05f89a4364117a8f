/*
 * Fills NewsPresenter's two @Inject fields from providers. Each injectMembers call asks both
 * providers again, so whether presenters share these objects depends on how the providers are
 * scoped. The static inject methods each set a single field for callers that inject fields one by
 * one.
 */
package com.tellenix.shell.news;

import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.shell_basic.remote.IESApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsPresenter_MembersInjector implements MembersInjector<NewsPresenter> {
  private final Provider<IAppInfoBridge> appInfoBridgeProvider;

  private final Provider<IESApiService> esApiServiceProvider;

  public NewsPresenter_MembersInjector(
      Provider<IAppInfoBridge> appInfoBridgeProvider,
      Provider<IESApiService> esApiServiceProvider) {
    assert appInfoBridgeProvider != null;
    this.appInfoBridgeProvider = appInfoBridgeProvider;
    assert esApiServiceProvider != null;
    this.esApiServiceProvider = esApiServiceProvider;
  }

  @Override
  public void injectMembers(NewsPresenter instance) {
    // A null instance is rejected with NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appInfoBridge = appInfoBridgeProvider.get();
    instance.esApiService = esApiServiceProvider.get();
  }

  public static MembersInjector<NewsPresenter> create(
      Provider<IAppInfoBridge> appInfoBridgeProvider,
      Provider<IESApiService> esApiServiceProvider) {
    return new NewsPresenter_MembersInjector(
        appInfoBridgeProvider,
        esApiServiceProvider);
  }

  /**
   * Sets only appInfoBridge and leaves esApiService as it is.
   */
  public static void injectAppInfoBridge(
      NewsPresenter instance, Provider<IAppInfoBridge> appInfoBridgeProvider) {
    instance.appInfoBridge = appInfoBridgeProvider.get();
  }

  public static void injectEsApiService(
      NewsPresenter instance, Provider<IESApiService> esApiServiceProvider) {
    instance.esApiService = esApiServiceProvider.get();
  }
}
