/*
 * Declares the Dagger wiring for the power-up screen. PowerUpComponent depends on AppComponent and
 * uses PowerUpModule. The module hands out the view given to its constructor and binds the
 * abstract presenter type to PowerUpPresenter under the module scope.
 */
package com.tellenix.xingtiku_topic.pwerup;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.dagger.ModuleScope;

import dagger.Component;
import dagger.Module;
import dagger.Provides;

import org.apache.commons.lang3.Validate;

interface PowerUpBindings {
    @ModuleScope
    @Component(
            dependencies = {AppComponent.class},
            modules = {PowerUpModule.class}
    )
    interface PowerUpComponent {
        void inject(PowerUpFragment fragment);
    }

    @Module
    class PowerUpModule {
        private final PowerUpContract.View2 view;

        public PowerUpModule(PowerUpContract.View2 view) {
            // Validate.notNull throws NullPointerException for a null view, so provideView never
            // returns null.
            Validate.notNull(view);
            this.view = view;
        }

        /**
         * Scoped, so one presenter is shared for the lifetime of a component instance rather than
         * one per request.
         */
        @ModuleScope
        @Provides
        PowerUpContract.AbsPowerUpPresenter providePresenter(PowerUpPresenter powerUpPresenter) {
            return powerUpPresenter;
        }

        @Provides
        PowerUpContract.View2 provideView() {
            return view;
        }
    }
}
