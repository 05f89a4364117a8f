/*
 * Finds the six views of a VIPTopicParentViewHolder row by their R ids when constructed, and nulls
 * the same six fields in unbind, after which the binding keeps no reference to the holder.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link VIPTopicParentViewHolder}, in the shape ButterKnife 8.8.1 generates.
 */
public class VIPTopicParentViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a repeated unbind throw.
   */
  private VIPTopicParentViewHolder target;

  @UiThread
  public VIPTopicParentViewHolder_ViewBinding(final VIPTopicParentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view has the wrong class, and
    // the quoted field name goes into that message.
    target.mIvLeftTop = Utils.findRequiredViewAsType(source, R.id.iv_left_top, "field 'mIvLeftTop'", ImageView.class);
    target.mIvLeftBottom = Utils.findRequiredViewAsType(source, R.id.iv_left_bottom, "field 'mIvLeftBottom'", ImageView.class);
    target.mTvCentre = Utils.findRequiredViewAsType(source, R.id.tv_centre, "field 'mTvCentre'", TextView.class);
    target.mTvHardness = Utils.findRequiredViewAsType(source, R.id.tv_hardness, "field 'mTvHardness'", TextView.class);
    target.mTvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'mTvTotalScore'", TextView.class);
    // mTbRight is bound as a TextView, which matches how the holder sets its text, colour and
    // background.
    target.mTbRight = Utils.findRequiredViewAsType(source, R.id.tb_right, "field 'mTbRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPTopicParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLeftTop = null;
    target.mIvLeftBottom = null;
    target.mTvCentre = null;
    target.mTvHardness = null;
    target.mTvTotalScore = null;
    target.mTbRight = null;
  }
}
