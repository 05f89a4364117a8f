/*
 * Factory for the abstract live presenter. On every get it takes a presenter from the given
 * provider and passes it to LiveModule.provideAbsPresenter, rejecting a null result. Caching is
 * left to the caller, which in the component wraps this factory in DoubleCheck.
 */
package com.tellenix.shell.live;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveDI_LiveModule_ProvideAbsPresenterFactory
    implements Factory<LiveContract.AbsLivePresenter> {
  private final LiveDI.LiveModule module;

  private final Provider<LivePresenter> presenterProvider;

  public LiveDI_LiveModule_ProvideAbsPresenterFactory(
      LiveDI.LiveModule module, Provider<LivePresenter> presenterProvider) {
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public LiveContract.AbsLivePresenter get() {
    return Preconditions.checkNotNull(
        module.provideAbsPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LiveContract.AbsLivePresenter> create(
      LiveDI.LiveModule module, Provider<LivePresenter> presenterProvider) {
    return new LiveDI_LiveModule_ProvideAbsPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link LiveDI.LiveModule#provideAbsPresenter(LivePresenter)}. */
  public static LiveContract.AbsLivePresenter proxyProvideAbsPresenter(
      LiveDI.LiveModule instance, Object presenter) {
    return instance.provideAbsPresenter((LivePresenter) presenter);
  }
}
