/*
 * Supplies the view from PowerUpModule.provideView, checked for null on each get(). The static
 * proxy calls the same method on a given module without the check.
 */
package com.tellenix.xingtiku_topic.pwerup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PowerUpViewFactory implements Factory<PowerUpContract.View2> {
  private final PowerUpBindings.PowerUpModule module;

  public PowerUpViewFactory(PowerUpBindings.PowerUpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PowerUpContract.View2 get() {
    // The module returns the instance it was built with, so every get() yields that same view.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PowerUpContract.View2> create(PowerUpBindings.PowerUpModule module) {
    return new PowerUpViewFactory(module);
  }

  /** Proxies {@link PowerUpBindings.PowerUpModule#provideView()}. */
  public static PowerUpContract.View2 provideViewProxy(PowerUpBindings.PowerUpModule instance) {
    return instance.provideView();
  }
}
