/*
 * Connects NotPhoneNumberLoginDialog to its layout: the constructor looks up the toolbar, both
 * text fields with their layouts, and the login button into the dialog's fields. It routes
 * debounced login clicks to onLoginClick, and unbind clears everything.
 */
package com.tellenix.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class NotPhoneNumberLoginDialog_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks bindings as cleared.
   */
  private NotPhoneNumberLoginDialog target;

  /**
   * Kept so unbind can detach the click listener after the dialog's field is nulled.
   */
  private View viewLoginBtn;

  @UiThread
  public NotPhoneNumberLoginDialog_ViewBinding(final NotPhoneNumberLoginDialog target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.acet_username, "field 'mEtUserName'", AppCompatEditText.class);
    target.tilRegisterPwd = Utils.findRequiredViewAsType(source, R.id.til_register_pwd, "field 'tilRegisterPwd'", TextInputLayout.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.acet_password, "field 'mEtPassword'", AppCompatEditText.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onLoginClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    viewLoginBtn = view;
    // Debouncing drops rapid repeat taps so one press sends one set of credentials.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotPhoneNumberLoginDialog target = this.target;
    // A second unbind fails here rather than touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mEtUserName = null;
    target.tilRegisterPwd = null;
    target.mEtPassword = null;
    target.tilPassword = null;
    target.loginBtn = null;

    // Detaching the listener stops the button from keeping a reference to the dialog.
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
  }
}
