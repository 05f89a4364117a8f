/*
 * Wires MedalGetDialog's views from a root view: three fields are looked up by id, and the close
 * text also calls onclick() through a debouncing listener that drops rapid repeat taps. The
 * clicked view is kept in viewTvClose so that unbind() can remove its listener after clearing the
 * fields. A second unbind() throws.
 */
package com.tellenix.func.testpaper.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class MedalGetDialog_ViewBinding implements Unbinder {
  private MedalGetDialog target;

  private View viewTvClose;

  @UiThread
  public MedalGetDialog_ViewBinding(final MedalGetDialog target, View source) {
    this.target = target;

    View view;
    target.mIvGotoWall = Utils.findRequiredViewAsType(source, R.id.iv_goto_wall, "field 'mIvGotoWall'", ImageView.class);
    // The quoted text names both the field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onclick'");
    target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
    viewTvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick();
      }
    });
    target.mTvMedalGetCount = Utils.findRequiredViewAsType(source, R.id.tv_medal_getCount, "field 'mTvMedalGetCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalGetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGotoWall = null;
    target.mTvClose = null;
    target.mTvMedalGetCount = null;

    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
  }
}
