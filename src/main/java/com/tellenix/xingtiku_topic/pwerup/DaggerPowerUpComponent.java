/*
 * Builds the object graph for PowerUpFragment. The context comes from the AppComponent and the
 * view from PowerUpModule. A PowerUpPresenter built from both is passed through the module's
 * providePresenter and memoized, so inject() gives the fragment one presenter for the life of this
 * component. Both the module and the AppComponent must be set on the Builder before build().
 */
package com.tellenix.xingtiku_topic.pwerup;

import android.content.Context;

import com.tellenix.contract.AppComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPowerUpComponent implements PowerUpBindings.PowerUpComponent {
  /**
   * Wrapped in DoubleCheck, so the first get() creates the presenter and every later get() on this
   * component returns that same instance.
   */
  private Provider<PowerUpContract.AbsPowerUpPresenter> basePresenterProvider;

  private Provider<PowerUpPresenter> presenterProvider;

  private Provider<PowerUpContract.View2> viewProvider;

  /**
   * Each get() asks the AppComponent again and throws if it returns null.
   */
  private Provider<Context> contextProvider;

  private MembersInjector<PowerUpFragment> membersInjector;

  private DaggerPowerUpComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The providers are created in dependency order, and each is passed to the next as a
    // constructor argument. Moving an assignment below its user would hand over a null provider.
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.viewProvider = PowerUpViewFactory.create(builder.module);

    // With the no-op members injector, a new presenter receives nothing beyond its constructor
    // arguments.
    this.presenterProvider = PowerUpPresenterFactory2.create(MembersInjectors.<PowerUpPresenter>noOp(), contextProvider, viewProvider);

    this.basePresenterProvider = DoubleCheck.provider(PowerUpPresenterFactory.create(builder.module, presenterProvider));

    this.membersInjector = PowerUpFragmentMembersInjector.create(basePresenterProvider);
  }

  @Override
  public void inject(PowerUpFragment fragment) {
    membersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private PowerUpBindings.PowerUpModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(PowerUpBindings.PowerUpModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public PowerUpBindings.PowerUpComponent build() {
      // The module is checked first, so when both are missing the message names PowerUpModule.
      if (module == null) {
        throw new IllegalStateException(PowerUpBindings.PowerUpModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPowerUpComponent(this);
    }
  }
}
