/*
 * Binds the views of a SoftFeedbackActivity layout to that activity's fields and sends taps on the
 * submit view to its onclick method, then undoes all of it in unbind. The constructor looks up
 * each view under a root view, casts it and stores it straight into the activity. unbind must run
 * once, after the views are no longer needed.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class SoftFeedbackActivity_ViewBinding implements Unbinder {
  private SoftFeedbackActivity target;

  /**
   * Held apart from target.mTvSubmit so unbind can still detach the listener after the activity's
   * fields are cleared.
   */
  private View submitView;

  @UiThread
  public SoftFeedbackActivity_ViewBinding(SoftFeedbackActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoftFeedbackActivity_ViewBinding(final SoftFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted description in its message, when the id is
    // absent under source or the view is not of the stated class.
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    // Fetched once untyped because this view serves two bindings: the typed field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onclick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener ignores a click that closely follows another, so one double tap runs
    // onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick();
      }
    });
    target.mCheckbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'mCheckbox1'", AppCompatCheckBox.class);
    target.mCheckbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'mCheckbox2'", AppCompatCheckBox.class);
    target.mCheckbox3 = Utils.findRequiredViewAsType(source, R.id.checkbox3, "field 'mCheckbox3'", AppCompatCheckBox.class);
    target.mCheckbox4 = Utils.findRequiredViewAsType(source, R.id.checkbox4, "field 'mCheckbox4'", AppCompatCheckBox.class);
    target.mCheckbox5 = Utils.findRequiredViewAsType(source, R.id.checkbox5, "field 'mCheckbox5'", AppCompatCheckBox.class);
    target.mCheckbox6 = Utils.findRequiredViewAsType(source, R.id.checkbox6, "field 'mCheckbox6'", AppCompatCheckBox.class);
    target.ll_softFeedBack = Utils.findRequiredViewAsType(source, R.id.ll_softFeedBack, "field 'll_softFeedBack'", LinearLayout.class);
    target.mEtAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'mEtAdvice'", AppCompatEditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftFeedbackActivity target = this.target;
    // A second unbind fails here, since the first one set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mTvSubmit = null;
    target.mCheckbox1 = null;
    target.mCheckbox2 = null;
    target.mCheckbox3 = null;
    target.mCheckbox4 = null;
    target.mCheckbox5 = null;
    target.mCheckbox6 = null;
    target.ll_softFeedBack = null;
    target.mEtAdvice = null;
    target.mEtEmail = null;

    // Removing the listener drops the view's hold on the anonymous class and, through it, on the
    // activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
