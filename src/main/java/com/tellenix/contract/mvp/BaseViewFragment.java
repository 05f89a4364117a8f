/*
 * Fragment side of the MVP pair. It builds its presenter at attach time, forwards view creation to
 * it, and has it drop subscriptions before the view is torn down.
 */
package com.tellenix.contract.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tellenix.contract.AppComponent;

import org.apache.commons.lang3.Validate;

public abstract class BaseViewFragment extends Fragment {
    private BaseFragmentPresenter _presenter;

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Context applicationContext = context.getApplicationContext();
        Validate.notNull(applicationContext);
        // The AppComponent is fetched through the application context's getSystemService under
        // this class name. The Application must serve it under that key, or Validate.notNull
        // throws.
        AppComponent appComponent = (AppComponent) applicationContext.getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent);
        // A new presenter is made on every attach. A subclass that passes itself as the view must
        // also implement BaseView to meet the presenter's type bound.
        _presenter=onCreatePresenter(appComponent);
        Validate.notNull(_presenter,"presenter is null");
    }

    protected abstract BaseFragmentPresenter onCreatePresenter(@NonNull AppComponent appComponent);


    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared on destroy, so a later attach builds a fresh presenter.
        _presenter= null;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _presenter.onViewCreated();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // Subscriptions are cancelled while the fragment's view still exists, before super tears
        // it down.
        _presenter.onBeforeViewDestroy();
        super.onDestroyView();
    }
}
