/*
 * Binds eight views from the MyBondActivity layout into the activity's fields and clears them
 * again on unbind. Each view is looked up by id under a root view and cast to the field's type;
 * the one-argument constructor uses the window's decor view as that root. Because fields are read
 * from the given root, the activity's content view must already be set when a binding is created.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.xinghengedu.escode.R;

public class MyBondActivity_ViewBinding implements Unbinder {
  private MyBondActivity target;

  @UiThread
  public MyBondActivity_ViewBinding(MyBondActivity target) {
    // Delegates with the decor view so lookups cover the whole window, including the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBondActivity_ViewBinding(MyBondActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class fails here, and the
    // quoted field name appears in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvMyBondCount = Utils.findRequiredViewAsType(source, R.id.tv_my_bond_count, "field 'mTvMyBondCount'", TextView.class);
    target.mTvYuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'mTvYuan'", TextView.class);
    target.mLlTopSecond = Utils.findRequiredViewAsType(source, R.id.ll_top_second, "field 'mLlTopSecond'", LinearLayout.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mChangeFaces2 = Utils.findRequiredViewAsType(source, R.id.changeFaces2, "field 'mChangeFaces2'", ChangingFaces2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBondActivity target = this.target;
    // Only the first unbind succeeds; a second call finds target already null and throws rather
    // than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so none of them can
    // be used after unbinding.
    target.mToolbar = null;
    target.mTvMyBondCount = null;
    target.mTvYuan = null;
    target.mLlTopSecond = null;
    target.mCollapsingToolbar = null;
    target.mAppbar = null;
    target.mRecyclerview = null;
    target.mChangeFaces2 = null;
  }
}
