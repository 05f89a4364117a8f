/*
 * Binds one TextView of a row to the holder's tvSubs field and nulls it in unbind. unbind may run
 * once.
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
 * View binding of {@link MedalRewardViewHolder}, in the shape ButterKnife 8.8.1 generates.
 */
public class MedalRewardViewHolder_ViewBinding implements Unbinder {
  private MedalRewardViewHolder target;

  @UiThread
  public MedalRewardViewHolder_ViewBinding(final MedalRewardViewHolder target, View source) {
    this.target = target;

    // The lookup throws IllegalStateException naming tvSubs if tv_subs is absent or is not a
    // TextView.
    target.tvSubs = Utils.findRequiredViewAsType(source, R.id.tv_subs, "field 'tvSubs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalRewardViewHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubs = null;
  }
}
