/*
 * Links AppMessageActivity's three annotated view fields to views found by id, and unbind sets
 * them back to null. The one-argument constructor searches the window's decor view, so the content
 * view must be set first. Each lookup is required and fails if the id is absent or the view has a
 * different type.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.xinghengedu.escode.R;

public class AppMessageActivity_ViewBinding implements Unbinder {
  private AppMessageActivity target;

  @UiThread
  public AppMessageActivity_ViewBinding(AppMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppMessageActivity_ViewBinding(AppMessageActivity target, View source) {
    this.target = target;

    target.mToolbarSetting = Utils.findRequiredViewAsType(source, R.id.toolbar_setting, "field 'mToolbarSetting'", Toolbar.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mChangeFaces = Utils.findRequiredViewAsType(source, R.id.changeFaces, "field 'mChangeFaces'", ChangingFaces2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMessageActivity target = this.target;
    // Clearing target first means a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarSetting = null;
    target.mRecyclerview = null;
    target.mChangeFaces = null;
  }
}
