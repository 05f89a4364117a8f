/*
 * Binds three views of a row into the holder: two divider Views and a TextView. unbind nulls all
 * three and may be called only once.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link MyCourseChildViewHolder}, in the shape ButterKnife 8.8.1 generates.
 */
public class MyCourseChildViewHolder_ViewBinding implements Unbinder {
  private MyCourseChildViewHolder target;

  @UiThread
  public MyCourseChildViewHolder_ViewBinding(final MyCourseChildViewHolder target, View source) {
    this.target = target;

    // The two dividers are fetched without a class check, so any View under these ids is accepted.
    // The title is checked to be a TextView.
    target.mDivider = Utils.findRequiredView(source, R.id.mDivider, "field 'mDivider'");
    target.mDividerSolider = Utils.findRequiredView(source, R.id.mDividerSolider, "field 'mDividerSolider'");
    // This lookup uses the snake_case id tv_title, unlike the camelCase ids used for the dividers
    // above.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseChildViewHolder target = this.target;
    // Nulling target first lets this guard reject a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDivider = null;
    target.mDividerSolider = null;
    target.mTvTitle = null;
  }
}
