/*
 * Presenter for the power-up screen, created with the context and view. Once the view is created
 * it asks the view to show its stages; loadStages does nothing.
 */
package com.tellenix.xingtiku_topic.pwerup;

import android.content.Context;

import javax.inject.Inject;

class PowerUpPresenter extends PowerUpContract.AbsPowerUpPresenter {

    @Inject
    public PowerUpPresenter(Context context, PowerUpContract.View2 view2) {
        super(context, view2);
    }

    @Override
    void loadStages() {

    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        getView().showStages();
    }
}
