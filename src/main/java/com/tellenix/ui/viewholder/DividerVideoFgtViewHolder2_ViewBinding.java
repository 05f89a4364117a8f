/*
 * Points a row's two fields, a divider view and a TextView, at views in its inflated layout, and
 * clears them in unbind, which may be called once.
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
 * View binding of {@link DividerVideoFgtViewHolder2}, in the shape ButterKnife 8.8.1 generates.
 */
public class DividerVideoFgtViewHolder2_ViewBinding implements Unbinder {
  private DividerVideoFgtViewHolder2 target;

  @UiThread
  public DividerVideoFgtViewHolder2_ViewBinding(final DividerVideoFgtViewHolder2 target, View source) {
    this.target = target;

    // mDivider only has to be present; it is kept as a plain View. The next field is also checked
    // to be a TextView.
    target.mDivider = Utils.findRequiredView(source, R.id.mDivider, "field 'mDivider'");
    target.mTvItemVideoFgtDivider = Utils.findRequiredViewAsType(source, R.id.mTvItemVideoFgtDivider, "field 'mTvItemVideoFgtDivider'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DividerVideoFgtViewHolder2 target = this.target;
    // Fetching and nulling target before clearing the fields makes a repeated unbind throw
    // IllegalStateException rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDivider = null;
    target.mTvItemVideoFgtDivider = null;
  }
}
