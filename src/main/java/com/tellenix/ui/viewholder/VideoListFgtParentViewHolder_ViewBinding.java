/*
 * Binds the five views of a VideoListFgtParentViewHolder row when constructed, including the
 * whole-row FrameLayout, and nulls them in unbind so the holder stops referring to them.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link VideoListFgtParentViewHolder}, in the shape ButterKnife 8.8.1 generates.
 */
public class VideoListFgtParentViewHolder_ViewBinding implements Unbinder {
  private VideoListFgtParentViewHolder target;

  @UiThread
  public VideoListFgtParentViewHolder_ViewBinding(final VideoListFgtParentViewHolder target, View source) {
    this.target = target;

    target.mIvLeftTop = Utils.findRequiredViewAsType(source, R.id.iv_left_top, "field 'mIvLeftTop'", ImageView.class);
    target.mIvLeftBottom = Utils.findRequiredViewAsType(source, R.id.iv_left_bottom, "field 'mIvLeftBottom'", ImageView.class);
    target.mTvCentre = Utils.findRequiredViewAsType(source, R.id.tv_centre, "field 'mTvCentre'", TextView.class);
    // Here tb_right must be an ImageView in the layout, while VIPTopicParentViewHolder's binding
    // requires a TextView under the same id.
    target.mTbRight = Utils.findRequiredViewAsType(source, R.id.tb_right, "field 'mTbRight'", ImageView.class);
    target.mThisItem = Utils.findRequiredViewAsType(source, R.id.this_item, "field 'mThisItem'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListFgtParentViewHolder target = this.target;
    // A repeated unbind fails here because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLeftTop = null;
    target.mIvLeftBottom = null;
    target.mTvCentre = null;
    target.mTbRight = null;
    target.mThisItem = null;
  }
}
