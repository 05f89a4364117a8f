/*
 * Factory that returns the view held by LiveModule on every get, rejecting null. The component
 * uses it to supply the view when it builds LivePresenter.
 */
package com.tellenix.shell.live;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveDI_LiveModule_ProvideLiveViewFactory
    implements Factory<LiveContract.ILiveView> {
  private final LiveDI.LiveModule module;

  public LiveDI_LiveModule_ProvideLiveViewFactory(LiveDI.LiveModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LiveContract.ILiveView get() {
    return Preconditions.checkNotNull(
        module.provideLiveView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LiveContract.ILiveView> create(LiveDI.LiveModule module) {
    return new LiveDI_LiveModule_ProvideLiveViewFactory(module);
  }

  /** Proxies {@link LiveDI.LiveModule#provideLiveView()}. */
  public static LiveContract.ILiveView proxyProvideLiveView(LiveDI.LiveModule instance) {
    return instance.provideLiveView();
  }
}
