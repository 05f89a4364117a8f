/*
 * Binds StuffOrderFragment's ChangingFaces view from its root view and clears it in unbind(),
 * which may be called only once.
 */
package com.tellenix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces;
import com.xinghengedu.escode.R;

public class StuffOrderFragment_ViewBinding implements Unbinder {
  private StuffOrderFragment target;

  @UiThread
  public StuffOrderFragment_ViewBinding(StuffOrderFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if changingfaces_stufforder is absent or is not a
    // ChangingFaces.
    target.mChangingfacesStufforder = Utils.findRequiredViewAsType(source, R.id.changingfaces_stufforder, "field 'mChangingfacesStufforder'", ChangingFaces.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StuffOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is nulled so the fragment holds no view after unbind().
    target.mChangingfacesStufforder = null;
  }
}
