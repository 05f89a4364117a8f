/*
 * Binds six views of a row, three ImageViews, two TextViews and a LinearLayout, into the holder
 * using literal integer ids, and nulls them in unbind. Three of these ids also appear in
 * PptChildrenViewHolder_ViewBinding. unbind may run only once.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * View binding of {@link PptParentViewHolder}, in the shape ButterKnife 8.8.1 generates.
 */
public class PptParentViewHolder_ViewBinding implements Unbinder {
  private PptParentViewHolder target;

  @UiThread
  public PptParentViewHolder_ViewBinding(final PptParentViewHolder target, View source) {
    this.target = target;

    // Any id missing from source, or bound to a different widget class, makes this lookup throw
    // IllegalStateException naming the quoted field.
    target.mLlLeft = Utils.findRequiredViewAsType(source, 2131493379, "field 'mLlLeft'", LinearLayout.class);
    target.mIvLeftTop = Utils.findRequiredViewAsType(source, 2131493287, "field 'mIvLeftTop'", ImageView.class);
    target.mIvLeftBottom = Utils.findRequiredViewAsType(source, 2131493285, "field 'mIvLeftBottom'", ImageView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, 2131493746, "field 'mIvRight'", ImageView.class);
    target.mTvCentre = Utils.findRequiredViewAsType(source, 2131493836, "field 'mTvCentre'", TextView.class);
    // tv_share2Unlock is the one field here whose id does not appear in the PptChildrenViewHolder
    // binding.
    target.tv_share2Unlock = Utils.findRequiredViewAsType(source, 2131494021, "field 'tv_share2Unlock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PptParentViewHolder target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlLeft = null;
    target.mIvLeftTop = null;
    target.mIvLeftBottom = null;
    target.mIvRight = null;
    target.mTvCentre = null;
    target.tv_share2Unlock = null;
  }
}
