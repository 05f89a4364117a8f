/*
 * Adapts MineModule.providePresenter to a Factory. Each get pulls a MinePresenter from the given
 * provider and passes it through the module. If the module returns null, Preconditions throws
 * NullPointerException. Any caching comes from a wrapper such as the DoubleCheck used by the
 * component.
 */
package com.tellenix.shell.mine;

import com.tellenix.shell.mine.MineContract.AbsMinePresenter;
import com.tellenix.shell.mine.MineDI.MineModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MineDI_MineModule_ProvidePresenterFactory
    implements Factory<AbsMinePresenter> {
  private final MineModule module;

  private final Provider<MinePresenter> presenterProvider;

  /**
   * Both arguments are expected non-null; the asserts check this only when assertions are enabled.
   */
  public MineDI_MineModule_ProvidePresenterFactory(
      MineModule module, Provider<MinePresenter> presenterProvider) {
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AbsMinePresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the component; it behaves the same as the constructor.
   */
  public static Factory<AbsMinePresenter> create(
      MineModule module, Provider<MinePresenter> presenterProvider) {
    return new MineDI_MineModule_ProvidePresenterFactory(module, presenterProvider);
  }
}
