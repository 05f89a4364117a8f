/*
 * Binds four views of a row, two TextViews, an ImageView and a RelativeLayout, into the holder
 * using literal integer ids, and nulls them in unbind. A missing id or a wrong widget class makes
 * the constructor throw. unbind may be called only once.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * View binding of {@link PaperRankViewHolder}, in the shape ButterKnife 8.8.1 generates.
 */
public class PaperRankViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private PaperRankViewHolder target;

  @UiThread
  public PaperRankViewHolder_ViewBinding(final PaperRankViewHolder target, View source) {
    this.target = target;

    // A mismatch throws IllegalStateException naming the quoted field. Fields assigned before the
    // failing line stay set.
    target.mWrongLockState = Utils.findRequiredViewAsType(source, 2131494142, "field 'mWrongLockState'", TextView.class);
    target.mWrongRateTitle = Utils.findRequiredViewAsType(source, 2131494143, "field 'mWrongRateTitle'", TextView.class);
    target.mWrongLockImg = Utils.findRequiredViewAsType(source, 2131494141, "field 'mWrongLockImg'", ImageView.class);
    target.mWrongItemContainer = Utils.findRequiredViewAsType(source, 2131494140, "field 'mWrongItemContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperRankViewHolder target = this.target;
    // The null check turns a second unbind into an exception rather than a silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWrongLockState = null;
    target.mWrongRateTitle = null;
    target.mWrongLockImg = null;
    target.mWrongItemContainer = null;
  }
}
