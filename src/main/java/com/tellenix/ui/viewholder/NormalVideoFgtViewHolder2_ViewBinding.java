/*
 * Binds ten views of a row, four ImageViews, five TextViews and a RelativeLayout, into the holder,
 * and nulls them in unbind. The views are found by integer ids written directly in the calls
 * rather than by R constants. Each such number must equal an id present in the inflated row, or
 * the constructor throws. unbind may be called once.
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
 * View binding of {@link NormalVideoFgtViewHolder2}, in the shape ButterKnife 8.8.1 generates.
 */
public class NormalVideoFgtViewHolder2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by the first unbind.
   */
  private NormalVideoFgtViewHolder2 target;

  @UiThread
  public NormalVideoFgtViewHolder2_ViewBinding(final NormalVideoFgtViewHolder2 target, View source) {
    this.target = target;

    // The ids here are literal integers, so changing a view id in the layout does not update this
    // code. A mismatch surfaces as IllegalStateException naming the quoted field.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, 2131493593, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, 2131493280, "field 'mIvImage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, 2131494054, "field 'mTvTitle'", TextView.class);
    target.mTvHowmuchpeopleLearn = Utils.findRequiredViewAsType(source, 2131493908, "field 'mTvHowmuchpeopleLearn'", TextView.class);
    target.mTvCurrentPrice = Utils.findRequiredViewAsType(source, 2131493871, "field 'mTvCurrentPrice'", TextView.class);
    target.mIbIsHot = Utils.findRequiredViewAsType(source, 2131493211, "field 'mIbIsHot'", ImageView.class);
    target.mIvSendToplic = Utils.findRequiredViewAsType(source, 2131493305, "field 'mIvSendToplic'", ImageView.class);
    target.mTvAudition = Utils.findRequiredViewAsType(source, 2131493823, "field 'mTvAudition'", TextView.class);
    target.mTvOriginPrice = Utils.findRequiredViewAsType(source, 2131493964, "field 'mTvOriginPrice'", TextView.class);
    // This binds the same ten field names and widget classes that CourseUpgradeVH_ViewBinding
    // binds, without its two VIP views.
    target.mIvHasTeachcast = Utils.findRequiredViewAsType(source, 2131493275, "field 'mIvHasTeachcast'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalVideoFgtViewHolder2 target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the ten fields releases the holder's hold on this row's views.
    target.mRelativeLayout = null;
    target.mIvImage = null;
    target.mTvTitle = null;
    target.mTvHowmuchpeopleLearn = null;
    target.mTvCurrentPrice = null;
    target.mIbIsHot = null;
    target.mIvSendToplic = null;
    target.mTvAudition = null;
    target.mTvOriginPrice = null;
    target.mIvHasTeachcast = null;
  }
}
