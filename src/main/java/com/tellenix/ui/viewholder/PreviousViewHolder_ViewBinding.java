/*
 * Fills the four view fields of a PreviousViewHolder from its item view when constructed, and
 * nulls them again in unbind so the holder stops referring to those views.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * View binding of {@link PreviousViewHolder}, in the shape ButterKnife 8.8.1 generates.
 */
public class PreviousViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding filled; set to null by unbind, which is how a second unbind
   * is detected.
   */
  private PreviousViewHolder target;

  @UiThread
  public PreviousViewHolder_ViewBinding(final PreviousViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another class, with the quoted field name
    // in the message, so a layout mismatch fails here and not at first use.
    target.paperName = Utils.findRequiredViewAsType(source, 2131493479, "field 'paperName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, 2131493530, "field 'ratingBar'", RatingBar.class);
    target.fenshu = Utils.findRequiredViewAsType(source, 2131493162, "field 'fenshu'", TextView.class);
    target.questionFeature = Utils.findRequiredViewAsType(source, 2131493523, "field 'questionFeature'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviousViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paperName = null;
    target.ratingBar = null;
    target.fenshu = null;
    target.questionFeature = null;
  }
}
