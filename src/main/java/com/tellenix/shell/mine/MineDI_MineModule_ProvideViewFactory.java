/*
 * Exposes MineModule.provideView as a Factory. Each get returns the view the module holds and
 * throws NullPointerException if that view is null, which happens when MineModule was constructed
 * with null.
 */
package com.tellenix.shell.mine;

import com.tellenix.shell.mine.MineContract.IMineView;
import com.tellenix.shell.mine.MineDI.MineModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MineDI_MineModule_ProvideViewFactory
    implements Factory<IMineView> {
  private final MineModule module;

  public MineDI_MineModule_ProvideViewFactory(MineModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IMineView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMineView> create(MineModule module) {
    return new MineDI_MineModule_ProvideViewFactory(module);
  }
}
