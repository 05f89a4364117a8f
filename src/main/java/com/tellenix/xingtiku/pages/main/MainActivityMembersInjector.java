/*
 * Writes the debug function into MainActivity's package-private field. injectMembers rejects a
 * null activity and calls the provider once per injection. The static injectDebugFunction does the
 * same assignment for a given provider, without the null check.
 */
package com.tellenix.xingtiku.pages.main;

import com.tellenix.contract.debug.IDebugFunction;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<IDebugFunction> debugFunctionProvider;

  public MainActivityMembersInjector(Provider<IDebugFunction> debugFunctionProvider) {
    assert debugFunctionProvider != null;
    this.debugFunctionProvider = debugFunctionProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<IDebugFunction> debugFunctionProvider) {
    return new MainActivityMembersInjector(debugFunctionProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whatever the provider returns, null included, is stored as is.
    instance.debugFunction = debugFunctionProvider.get();
  }

  public static void injectDebugFunction(MainActivity instance, Provider<IDebugFunction> debugFunctionProvider) {
    instance.debugFunction = debugFunctionProvider.get();
  }
}
