/*
 * Binds ProductSelectActivity's status view, RecyclerView and toolbar fields to views by id and
 * sets all three back to null on unbind.
 */
package com.tellenix.func.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.xinghengedu.escode.R;

public class ProductSelectActivity_ViewBinding implements Unbinder {
  private ProductSelectActivity target;

  @UiThread
  public ProductSelectActivity_ViewBinding(ProductSelectActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductSelectActivity_ViewBinding(ProductSelectActivity target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or has another type, so binding stops at the first
    // failure.
    target.mChangingFaces2 = Utils.findRequiredViewAsType(source, R.id.changingfaces_news, "field 'mChangingFaces2'", ChangingFaces2.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSelectActivity target = this.target;
    // Calling unbind twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChangingFaces2 = null;
    target.mRecyclerView = null;
    target.mToolbar = null;
  }
}
