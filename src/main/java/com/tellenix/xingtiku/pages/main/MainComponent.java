/*
 * Declares the activity-scoped component that depends on AppComponent and fills MainActivity's
 * @Inject fields through inject().
 */
package com.tellenix.xingtiku.pages.main;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.dagger.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface MainComponent {
    void inject(MainActivity activity);
}
