/*
 * Fills the repository and appInfoBridge fields of an already constructed CommentDetailPresenter
 * from two providers. injectMembers sets both in that order. The static helpers each set one
 * field, for callers that hold only the instance and a provider.
 */
package com.tellenix.page.comment;

import com.tellenix.contract.communicate.IAppInfoBridge;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentDetailPresenter_MembersInjector implements MembersInjector<CommentDetailPresenter> {
  private final Provider<CommentApi> apiProvider;

  private final Provider<IAppInfoBridge> appInfoBridgeProvider;

  public CommentDetailPresenter_MembersInjector(
      Provider<CommentApi> apiProvider, Provider<IAppInfoBridge> appInfoBridgeProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert appInfoBridgeProvider != null;
    this.appInfoBridgeProvider = appInfoBridgeProvider;
  }

  @Override
  public void injectMembers(CommentDetailPresenter instance) {
    // Fails before any provider is asked when given null, so no api is built for a missing
    // presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field named repository receives the CommentApi. Each call asks the provider again rather
    // than reusing an earlier value.
    instance.repository = apiProvider.get();
    instance.appInfoBridge = appInfoBridgeProvider.get();
  }

  public static MembersInjector<CommentDetailPresenter> create(
      Provider<CommentApi> apiProvider, Provider<IAppInfoBridge> appInfoBridgeProvider) {
    return new CommentDetailPresenter_MembersInjector(apiProvider, appInfoBridgeProvider);
  }

  public static void injectApi(CommentDetailPresenter instance, Provider<CommentApi> apiProvider) {
    instance.repository = apiProvider.get();
  }

  public static void injectAppInfoBridge(
      CommentDetailPresenter instance, Provider<IAppInfoBridge> appInfoBridgeProvider) {
    instance.appInfoBridge = appInfoBridgeProvider.get();
  }
}
