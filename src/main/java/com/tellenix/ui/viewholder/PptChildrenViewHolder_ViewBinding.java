/*
 * Binds six views of a row, four ImageViews, a LinearLayout and a TextView, into the holder using
 * literal integer ids, and nulls them in unbind. The constructor must finish before the holder
 * reads the fields. unbind may run once.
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
 * View binding of {@link PptChildrenViewHolder}, in the shape ButterKnife 8.8.1 generates.
 */
public class PptChildrenViewHolder_ViewBinding implements Unbinder {
  private PptChildrenViewHolder target;

  @UiThread
  public PptChildrenViewHolder_ViewBinding(final PptChildrenViewHolder target, View source) {
    this.target = target;

    // Each literal id must be present in source with the stated widget class, or the constructor
    // throws IllegalStateException naming the field.
    target.llLeft = Utils.findRequiredViewAsType(source, 2131493379, "field 'llLeft'", LinearLayout.class);
    target.tbLeftTop = Utils.findRequiredViewAsType(source, 2131493745, "field 'tbLeftTop'", ImageView.class);
    target.tbLeftBottom = Utils.findRequiredViewAsType(source, 2131493743, "field 'tbLeftBottom'", ImageView.class);
    target.tbLeftCenter = Utils.findRequiredViewAsType(source, 2131493744, "field 'tbLeftCenter'", ImageView.class);
    target.mTvCentre = Utils.findRequiredViewAsType(source, 2131493836, "field 'mTvCentre'", TextView.class);
    // tbRight uses the same id that PptParentViewHolder_ViewBinding uses for mIvRight. mTvCentre
    // and llLeft also share ids with that binding.
    target.tbRight = Utils.findRequiredViewAsType(source, 2131493746, "field 'tbRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PptChildrenViewHolder target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLeft = null;
    target.tbLeftTop = null;
    target.tbLeftBottom = null;
    target.tbLeftCenter = null;
    target.mTvCentre = null;
    target.tbRight = null;
  }
}
