/*
 * Connects RemindLoginDialog's three annotated fields to views in its layout and can disconnect
 * them later. The constructor finds each view by id and assigns it into the dialog's
 * package-visible fields. unbind clears those fields and the target reference, so calling it a
 * second time throws.
 */
package com.tellenix.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellenix.ui.view.PressAlphaTextView;
import com.xinghengedu.escode.R;

public class RemindLoginDialog_ViewBinding implements Unbinder {
  private RemindLoginDialog target;

  @UiThread
  public RemindLoginDialog_ViewBinding(RemindLoginDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mUpdateInfo = Utils.findRequiredViewAsType(source, R.id.update_info, "field 'mUpdateInfo'", TextView.class);
    target.mStart = Utils.findRequiredViewAsType(source, R.id.start, "field 'mStart'", PressAlphaTextView.class);
    target.mRefuse = Utils.findRequiredViewAsType(source, R.id.refuse, "field 'mRefuse'", PressAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindLoginDialog target = this.target;
    // A second unbind call is refused because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpdateInfo = null;
    target.mStart = null;
    target.mRefuse = null;
  }
}
