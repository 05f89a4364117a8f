/*
 * Connects DividerViewHolder's two annotated fields to views under the source view by id, and
 * unbind nulls both fields and the target. A second unbind throws.
 */
package com.tellenix.shell.course.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.shell1.R;

public class DividerViewHolder_ViewBinding implements Unbinder {
  private DividerViewHolder target;

  @UiThread
  public DividerViewHolder_ViewBinding(DividerViewHolder target, View source) {
    this.target = target;

    target.mTvItemVideoFgtDivider = Utils.findRequiredViewAsType(source, R.id.tv_item_video_fgt_divider, "field 'mTvItemVideoFgtDivider'", TextView.class);
    // The separator is a plain View, so it is looked up without a type cast and the layout may use
    // any view type for it.
    target.mDivider = Utils.findRequiredView(source, R.id.ll_divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DividerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvItemVideoFgtDivider = null;
    target.mDivider = null;
  }
}
