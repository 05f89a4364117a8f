/*
 * Binds the changeFaces and toobar views of a LuckBuyHistoryActivity into its fields, and unbind
 * clears them. Each lookup goes through ButterKnife's findRequiredViewAsType, which throws if the
 * view is missing or has a different type.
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

public class LuckBuyHistoryActivity_ViewBinding implements Unbinder {
  private LuckBuyHistoryActivity target;

  @UiThread
  public LuckBuyHistoryActivity_ViewBinding(LuckBuyHistoryActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckBuyHistoryActivity_ViewBinding(LuckBuyHistoryActivity target, View source) {
    this.target = target;

    target.mChangeFaces = Utils.findRequiredViewAsType(source, R.id.changeFaces, "field 'mChangeFaces'", ChangingFaces.class);
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckBuyHistoryActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so that the activity does not keep its views after unbinding.
    target.mChangeFaces = null;
    target.mToobar = null;
  }
}
