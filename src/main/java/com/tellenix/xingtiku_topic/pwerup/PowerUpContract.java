/*
 * Defines the contract between the power-up screen and its presenter: the view shows stages and a
 * status, and the presenter, tied to that view type through BaseFragmentPresenter, must implement
 * loadStages.
 */
package com.tellenix.xingtiku_topic.pwerup;

import android.content.Context;
import android.support.annotation.NonNull;

import com.oblelio.views.ViewStatus;
import com.tellenix.contract.mvp.BaseFragmentPresenter;
import com.tellenix.contract.mvp.BaseView;

interface PowerUpContract {

    interface View2 extends BaseView {
        void showStages();

        void setViewStatus(@NonNull ViewStatus viewStatus);
    }

    abstract class AbsPowerUpPresenter extends BaseFragmentPresenter<View2> {
        AbsPowerUpPresenter(Context context, View2 view2) {
            super(context, view2);
        }

        abstract void loadStages();
    }
}
