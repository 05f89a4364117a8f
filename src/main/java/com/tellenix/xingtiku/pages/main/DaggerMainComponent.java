/*
 * Builds the injector for MainActivity. The Builder takes a required AppComponent, and the
 * constructor wires a provider that asks that AppComponent for its debug function. inject() then
 * hands the activity to MainActivityMembersInjector, which writes that value into the activity's
 * field. Calls must go builder(), appComponent(), build(), then inject().
 */
package com.tellenix.xingtiku.pages.main;

import android.support.annotation.Nullable;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.debug.IDebugFunction;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainComponent implements MainComponent {
  /**
   * Calls through to the AppComponent on every get(); nothing is cached, so each injection asks
   * again and may receive null.
   */
  private Provider<IDebugFunction> debugFunctionProvider;

  private MembersInjector<MainActivity> membersInjector;

  private DaggerMainComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.debugFunctionProvider =
        new Factory<IDebugFunction>() {
          // Read once when initialize() runs, so later changes to the Builder do not reach this
          // provider.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          @Nullable
          public IDebugFunction get() {
            return appComponent.getDebugFunction();
          }
        };

    // Must follow the provider assignment above, because the injector keeps whatever provider it
    // is given at this point.
    this.membersInjector = MainActivityMembersInjector.create(debugFunctionProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here rather than at build(), since Dagger's checkNotNull throws
      // NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MainComponent build() {
      // Covers the case where appComponent() was never called; the message names the missing
      // dependency.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }
  }
}
