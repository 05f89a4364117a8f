/*
 * Supplies the abstract power-up presenter by taking a PowerUpPresenter from the given provider
 * and passing it through PowerUpModule.providePresenter. Nothing is cached here, so each get()
 * asks the provider again, and a null result throws with the message below.
 */
package com.tellenix.xingtiku_topic.pwerup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PowerUpPresenterFactory implements Factory<PowerUpContract.AbsPowerUpPresenter> {
  private final PowerUpBindings.PowerUpModule module;

  private final Provider<PowerUpPresenter> presenterProvider;

  public PowerUpPresenterFactory(PowerUpBindings.PowerUpModule module, Provider<PowerUpPresenter> presenterProvider) {
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public PowerUpContract.AbsPowerUpPresenter get() {
    // The concrete presenter is requested first, then handed to the module, and the module's
    // result is null-checked last.
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PowerUpContract.AbsPowerUpPresenter> create(
      PowerUpBindings.PowerUpModule module, Provider<PowerUpPresenter> presenterProvider) {
    return new PowerUpPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PowerUpBindings.PowerUpModule#providePresenter(PowerUpPresenter)}. */
  public static PowerUpContract.AbsPowerUpPresenter providePresenterProxy(PowerUpBindings.PowerUpModule instance, Object powerUpPresenter) {
    return instance.providePresenter((PowerUpPresenter) powerUpPresenter);
  }
}
