/*
 * Binds OrderListActivity's toolbar and frame container to its fields and releases them on unbind.
 * Both constructors end in the same lookups. The one-argument form searches the activity's window,
 * and the other form takes any root.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // The decor view holds the content only once the activity's layout is set, so this form must
    // be called after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // This id is a numeric literal, not an R constant, so the lookup works only while that exact
    // value belongs to a Toolbar in this layout.
    target.mToobar = Utils.findRequiredViewAsType(source, 2131493779, "field 'mToobar'", Toolbar.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToobar = null;
    target.mFrameLayout = null;
  }
}
