/*
 * Binds six views of a row, five TextViews and an ImageView, into the holder and wires a seventh
 * view to the holder's onClick. All lookups use integer ids written directly in the calls. unbind
 * nulls the fields and then detaches the listener through a saved view reference. The constructor
 * must run on the main thread before use, and unbind may run once.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * View binding of {@link OverTestViewHolder}, in the shape ButterKnife 8.8.1 generates.
 */
public class OverTestViewHolder_ViewBinding implements Unbinder {
  private OverTestViewHolder target;
  /**
   * Keeps the clickable view so unbind can remove its listener. No holder field refers to this
   * view.
   */
  private View view2131493610;

  @UiThread
  public OverTestViewHolder_ViewBinding(final OverTestViewHolder target, View source) {
    this.target = target;

    View view;
    // Each id is a literal integer. It has to match an id inside source, or the lookup throws
    // IllegalStateException with the quoted field name.
    target.mTvTitle = Utils.findRequiredViewAsType(source, 2131494054, "field 'mTvTitle'", TextView.class);
    target.mTvTitleDate = Utils.findRequiredViewAsType(source, 2131494057, "field 'mTvTitleDate'", TextView.class);
    target.mSmallMedal = Utils.findRequiredViewAsType(source, 2131493308, "field 'mSmallMedal'", ImageView.class);
    target.mTvJoinRank = Utils.findRequiredViewAsType(source, 2131493918, "field 'mTvJoinRank'", TextView.class);
    target.mTvRightRate = Utils.findRequiredViewAsType(source, 2131494013, "field 'mTvRightRate'", TextView.class);
    target.mTvUseTime = Utils.findRequiredViewAsType(source, 2131494069, "field 'mTvUseTime'", TextView.class);
    // The view wired for clicks is found by an id that none of the six fields above use, so it is
    // bound only for its click.
    view = Utils.findRequiredView(source, 2131493610, "method 'onClick'");
    view2131493610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A second tap that arrives before this call has finished is dropped by
        // DebouncingOnClickListener.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OverTestViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTitleDate = null;
    target.mSmallMedal = null;
    target.mTvJoinRank = null;
    target.mTvRightRate = null;
    target.mTvUseTime = null;

    // Detaching the listener breaks the view's link to the anonymous listener that captures
    // target.
    view2131493610.setOnClickListener(null);
    view2131493610 = null;
  }
}
