/*
 * Assigns TopicLibPresenter's appInfoBridge and iesApiService fields from two providers after the
 * presenter has been constructed. injectMembers sets both fields and rejects a null instance. The
 * static inject methods each set a single field and draw a fresh value from the provider on every
 * call.
 */
package com.tellenix.shell.topic;

import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.shell_basic.remote.IESApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicLibPresenter_MembersInjector
    implements MembersInjector<TopicLibPresenter> {
  private final Provider<IAppInfoBridge> appInfoBridgeProvider;

  private final Provider<IESApiService> iesApiServiceProvider;

  public TopicLibPresenter_MembersInjector(
      Provider<IAppInfoBridge> appInfoBridgeProvider,
      Provider<IESApiService> iesApiServiceProvider) {
    // These asserts are checked only when assertions are enabled; otherwise a null provider fails
    // when injection first calls it.
    assert appInfoBridgeProvider != null;
    this.appInfoBridgeProvider = appInfoBridgeProvider;
    assert iesApiServiceProvider != null;
    this.iesApiServiceProvider = iesApiServiceProvider;
  }

  @Override
  public void injectMembers(TopicLibPresenter instance) {
    // A null instance is rejected before either provider is called, so no dependency is created
    // for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // appInfoBridge is assigned before iesApiService; if the first provider throws, neither field
    // is set.
    instance.appInfoBridge = appInfoBridgeProvider.get();
    instance.iesApiService = iesApiServiceProvider.get();
  }

  public static MembersInjector<TopicLibPresenter> create(
      Provider<IAppInfoBridge> appInfoBridgeProvider,
      Provider<IESApiService> iesApiServiceProvider) {
    return new TopicLibPresenter_MembersInjector(appInfoBridgeProvider, iesApiServiceProvider);
  }

  /**
   * Unlike injectMembers, this does not check instance for null before dereferencing it, and it
   * leaves iesApiService untouched.
   */
  public static void injectAppInfoBridge(
      TopicLibPresenter instance, Provider<IAppInfoBridge> appInfoBridgeProvider) {
    instance.appInfoBridge = appInfoBridgeProvider.get();
  }

  /**
   * Sets only iesApiService and leaves appInfoBridge as it was.
   */
  public static void injectIesApiService(
      TopicLibPresenter instance, Provider<IESApiService> iesApiServiceProvider) {
    instance.iesApiService = iesApiServiceProvider.get();
  }
}
