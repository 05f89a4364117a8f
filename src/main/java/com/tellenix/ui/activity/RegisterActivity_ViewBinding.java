/*
 * Binds RegisterActivity's view fields and click handlers for ButterKnife.bind(this) in onCreate.
 * The constructor looks up each required view by id, casts it, stores it in the activity, and
 * attaches debouncing click listeners that forward to the activity's handler methods; unbind
 * reverses this, nulling the fields and detaching the listeners.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private RegisterActivity target;

  /**
   * Held only so unbind can remove their click listeners.
   */
  private View btnRegisterView;
  private View btnIdentifyView;
  private View tvVoiceView;
  private View userServiceView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the whole window decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mEtRegisterUser = Utils.findRequiredViewAsType(source, R.id.acet_register_user, "field 'mEtRegisterUser'", AppCompatEditText.class);
    target.mTilRegisterUser = Utils.findRequiredViewAsType(source, R.id.til_register_user, "field 'mTilRegisterUser'", TextInputLayout.class);
    target.mEtRegisterIdentify = Utils.findRequiredViewAsType(source, R.id.acet_register_identify, "field 'mEtRegisterIdentify'", AppCompatEditText.class);
    target.mTilRegisterIdentify = Utils.findRequiredViewAsType(source, R.id.til_register_identify, "field 'mTilRegisterIdentify'", TextInputLayout.class);
    target.mEtRegisterPwd = Utils.findRequiredViewAsType(source, R.id.acet_register_pwd, "field 'mEtRegisterPwd'", AppCompatEditText.class);
    target.mTilRegisterPwd = Utils.findRequiredViewAsType(source, R.id.til_register_pwd, "field 'mTilRegisterPwd'", TextInputLayout.class);
    // One lookup serves both the field and the click handler, so the view is found first and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mRegisterBtn' and method 'onRegisterClick'");
    target.mRegisterBtn = Utils.castView(view, R.id.btn_register, "field 'mRegisterBtn'", Button.class);
    btnRegisterView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_identify, "field 'mIdentify' and method 'onSendVerifyCodeClick'");
    target.mIdentify = Utils.castView(view, R.id.btn_identify, "field 'mIdentify'", Button.class);
    btnIdentifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendVerifyCodeClick(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    // Routes to the same handler as btn_identify, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'tvVoice' and method 'onSendVerifyCodeClick'");
    target.tvVoice = Utils.castView(view, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    tvVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendVerifyCodeClick(p0);
      }
    });
    // Has a click handler but no field in the activity.
    view = Utils.findRequiredView(source, R.id.user_service, "method 'onUserRuleClick'");
    userServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserRuleClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtRegisterUser = null;
    target.mTilRegisterUser = null;
    target.mEtRegisterIdentify = null;
    target.mTilRegisterIdentify = null;
    target.mEtRegisterPwd = null;
    target.mTilRegisterPwd = null;
    target.mRegisterBtn = null;
    target.mIdentify = null;
    target.mToolbar = null;
    target.mScrollView = null;
    target.tvVoice = null;

    // Detaching the listeners stops the views from keeping a reference to the activity.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnIdentifyView.setOnClickListener(null);
    btnIdentifyView = null;
    tvVoiceView.setOnClickListener(null);
    tvVoiceView = null;
    userServiceView.setOnClickListener(null);
    userServiceView = null;
  }
}
