/*
 * Turns ShellModule.provideMobileApiService into a Factory: each get() pulls a Retrofit.Builder
 * from builderProvider, hands it to the module method and returns the resulting service, failing
 * with a NullPointerException if the method returned null.
 */
package com.tellenix.shell_basic;

import com.tellenix.shell_basic.remote.IESMobileApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ShellModule_ProvideMobileApiServiceFactory implements Factory<IESMobileApiService> {
  private final ShellModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public ShellModule_ProvideMobileApiServiceFactory(ShellModule module,
      Provider<Retrofit.Builder> builderProvider) {
    // These checks run only when JVM assertions are enabled; otherwise null arguments pass through
    // until get().
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public IESMobileApiService get() {
    return Preconditions.checkNotNull(
        module.provideMobileApiService(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IESMobileApiService> create(ShellModule module,
      Provider<Retrofit.Builder> builderProvider) {
    return new ShellModule_ProvideMobileApiServiceFactory(module, builderProvider);
  }
}
