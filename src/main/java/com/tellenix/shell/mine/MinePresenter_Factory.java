package com.tellenix.shell.mine;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MinePresenter_Factory implements Factory<MinePresenter> {
  private final MembersInjector<MinePresenter> minePresenterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<MineContract.IMineView> mineViewProvider;

  public MinePresenter_Factory(
      MembersInjector<MinePresenter> minePresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<MineContract.IMineView> mineViewProvider) {
    // These asserts only run when assertions are enabled, which Android normally leaves off. A
    // null argument therefore surfaces later, when get is called.
    assert minePresenterMembersInjector != null;
    this.minePresenterMembersInjector = minePresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mineViewProvider != null;
    this.mineViewProvider = mineViewProvider;
  }

  @Override
  public MinePresenter get() {
    return MembersInjectors.injectMembers(
        minePresenterMembersInjector,
        new MinePresenter(contextProvider.get(), mineViewProvider.get()));
  }

  public static Factory<MinePresenter> create(
      MembersInjector<MinePresenter> minePresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<MineContract.IMineView> mineViewProvider) {
    return new MinePresenter_Factory(minePresenterMembersInjector, contextProvider, mineViewProvider);
  }
}
