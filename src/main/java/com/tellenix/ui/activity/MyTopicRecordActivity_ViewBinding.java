/*
 * Looks up two required views under the given root, a ChangingFaces and a Toolbar, and assigns
 * them to MyTopicRecordActivity's fields. unbind clears those fields, and it may be called only
 * once.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.oblelio.views.ChangingFaces;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link MyTopicRecordActivity}, in the shape ButterKnife 8.8.1 generates.
 */
public class MyTopicRecordActivity_ViewBinding implements Unbinder {
  private MyTopicRecordActivity target;

  @UiThread
  public MyTopicRecordActivity_ViewBinding(final MyTopicRecordActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws IllegalStateException naming the field, so a
    // layout mismatch shows up at bind time rather than as a later null.
    target.mChangeFaces = Utils.findRequiredViewAsType(source, R.id.changeFaces, "field 'mChangeFaces'", ChangingFaces.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTopicRecordActivity target = this.target;
    // Nulling this.target before clearing the fields makes a second unbind throw instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChangeFaces = null;
    target.mToolbar = null;
  }
}
