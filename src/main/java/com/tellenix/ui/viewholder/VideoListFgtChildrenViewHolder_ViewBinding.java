/*
 * Binds VideoListFgtChildrenViewHolder to its layout. The constructor finds each required view by
 * id, casts all but the item container to their widget types, and stores them in the holder's
 * fields. unbind clears those fields and the target, so a second call throws
 * IllegalStateException. No click listeners are attached.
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

public class VideoListFgtChildrenViewHolder_ViewBinding implements Unbinder {
  private VideoListFgtChildrenViewHolder target;

  @UiThread
  public VideoListFgtChildrenViewHolder_ViewBinding(VideoListFgtChildrenViewHolder target,
      View source) {
    this.target = target;

    // Kept as a plain View, so no cast is needed.
    target.mLlVideoItem = Utils.findRequiredView(source, R.id.ll_video_list_item, "field 'mLlVideoItem'");
    target.mTbLeftTop = Utils.findRequiredViewAsType(source, R.id.tb_left_top, "field 'mTbLeftTop'", ImageView.class);
    target.mTbLeftCenter = Utils.findRequiredViewAsType(source, R.id.tb_left_center, "field 'mTbLeftCenter'", ImageView.class);
    target.mTbLeftBottom = Utils.findRequiredViewAsType(source, R.id.tb_left_bottom, "field 'mTbLeftBottom'", ImageView.class);
    target.mTvCentre = Utils.findRequiredViewAsType(source, R.id.tv_centre, "field 'mTvCentre'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListFgtChildrenViewHolder target = this.target;
    // Setting target to null before clearing the fields guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlVideoItem = null;
    target.mTbLeftTop = null;
    target.mTbLeftCenter = null;
    target.mTbLeftBottom = null;
    target.mTvCentre = null;
    target.mTvStatus = null;
    target.mTvDuration = null;
  }
}
