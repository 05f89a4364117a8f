/*
 * Binds BuyBookFragment's mChangeFace to the change_face view when constructed and clears it on
 * unbind; the fragment keeps this object as its Unbinder.
 */
package com.tellenix.page.book.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.xinghengedu.escode.R;

public class BuyBookFragment_ViewBinding implements Unbinder {
  private BuyBookFragment target;

  @UiThread
  public BuyBookFragment_ViewBinding(BuyBookFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type, so the inflated layout must contain
    // change_face.
    target.mChangeFace = Utils.findRequiredViewAsType(source, R.id.change_face, "field 'mChangeFace'", ChangingFaces2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyBookFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChangeFace = null;
  }
}
