/*
 * Completes a CourseCommentPresenter after its constructor has run by assigning its commentApi and
 * appInfoBridge fields. CourseCommentPresenterProviderFactory calls injectMembers right after
 * construction. The static helpers each assign a single field from a given provider.
 */
package com.tellenix.page.comment;

import com.tellenix.contract.communicate.IAppInfoBridge;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter's commentApi and appInfoBridge after construction, pulling a new value from
 * each provider on every call.
 */
public final class CourseCommentPresenter_MembersInjector implements MembersInjector<CourseCommentPresenter> {
  private final Provider<CommentApi> apiProvider;

  private final Provider<IAppInfoBridge> appInfoBridgeProvider;

  public CourseCommentPresenter_MembersInjector(
      Provider<CommentApi> apiProvider, Provider<IAppInfoBridge> appInfoBridgeProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert appInfoBridgeProvider != null;
    this.appInfoBridgeProvider = appInfoBridgeProvider;
  }

  @Override
  public void injectMembers(CourseCommentPresenter instance) {
    // Rejecting null here leaves the providers untouched, so no api is built for a missing
    // presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // commentApi is set before appInfoBridge, so if the api provider throws, the bridge field
    // stays unset.
    instance.commentApi = apiProvider.get();
    instance.appInfoBridge = appInfoBridgeProvider.get();
  }

  public static MembersInjector<CourseCommentPresenter> create(
      Provider<CommentApi> apiProvider, Provider<IAppInfoBridge> appInfoBridgeProvider) {
    return new CourseCommentPresenter_MembersInjector(apiProvider, appInfoBridgeProvider);
  }

  /**
   * Has no null check, so a null instance fails on the assignment itself.
   */
  public static void injectApi(CourseCommentPresenter instance, Provider<CommentApi> apiProvider) {
    instance.commentApi = apiProvider.get();
  }

  public static void injectAppInfoBridge(
      CourseCommentPresenter instance, Provider<IAppInfoBridge> appInfoBridgeProvider) {
    instance.appInfoBridge = appInfoBridgeProvider.get();
  }
}
