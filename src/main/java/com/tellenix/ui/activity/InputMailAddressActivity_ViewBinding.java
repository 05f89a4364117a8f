/*
 * Binds InputMailAddressActivity's views by id into its fields and installs click listeners on the
 * region field and the submit button. The listeners call the activity's two onClick overloads.
 * Fields are assigned from a root view, which defaults to the window's decor view. unbind clears
 * the fields and listeners, and a second call throws.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class InputMailAddressActivity_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, and unbind uses that state to detect a repeated call.
     */
    private InputMailAddressActivity target;

    /**
     * Both click views are kept only so that unbind can detach their listeners.
     */
    private View addressCountryView;
    private View submitView;

    @UiThread
    public InputMailAddressActivity_ViewBinding(InputMailAddressActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // view can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputMailAddressActivity_ViewBinding(final InputMailAddressActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field in that error.
        view = Utils.findRequiredView(source, R.id.toolbar_input_mail, "field 'mToolbarInputMail'");
        target.mToolbarInputMail = Utils.castView(view, R.id.toolbar_input_mail, "field 'mToolbarInputMail'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.et_name, "field 'mEtName'");
        target.mEtName = Utils.castView(view, R.id.et_name, "field 'mEtName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_number, "field 'mEtNumber'");
        target.mEtNumber = Utils.castView(view, R.id.et_number, "field 'mEtNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_address_country, "field 'mEtAddressCountry' and method 'onClick'");
        target.mEtAddressCountry = Utils.castView(view, R.id.et_address_country, "field 'mEtAddressCountry'", TextView.class);
        addressCountryView = view;
        // DebouncingOnClickListener drops rapid repeat clicks and then delegates to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The no-argument overload opens the region wheel.
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_address_street, "field 'mEtAddressStreet'");
        target.mEtAddressStreet = Utils.castView(view, R.id.et_address_street, "field 'mEtAddressStreet'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The overload that takes a View hides the keyboard and then runs validation.
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_main, "field 'mLlMain'");
        target.mLlMain = Utils.castView(view, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputMailAddressActivity target = this.target;
        // A second unbind fails at this point instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarInputMail = null;
        target.mEtName = null;
        target.mEtNumber = null;
        target.mEtAddressCountry = null;
        target.mEtAddressStreet = null;
        target.mBtnSubmit = null;
        target.mLlMain = null;

        // The listeners are removed so that the retained views no longer call back into the
        // activity.
        addressCountryView.setOnClickListener(null);
        addressCountryView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
