/*
 * Looks up seven views of a VideoSelectDownloadChildrenViewHolder in its item view at construction
 * and nulls the same seven fields in unbind. The holder reference is kept only between those two
 * calls.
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
 * Binds the fields of one video row of the download chooser.
 */
public class VideoSelectDownloadChildrenViewHolder_ViewBinding implements Unbinder {
  private VideoSelectDownloadChildrenViewHolder target;

  @UiThread
  public VideoSelectDownloadChildrenViewHolder_ViewBinding(VideoSelectDownloadChildrenViewHolder target, View source) {
    this.target = target;

    // mLlVideoItem is checked only as a View, so the id passes whatever view class carries it.
    target.mLlVideoItem = Utils.findRequiredViewAsType(source, R.id.ll_video_list_item, "field 'mLlVideoItem'", View.class);
    // The three left-hand views must each be ImageViews; any other class under these ids fails
    // with the field name in the message.
    target.mTbLeftTop = Utils.findRequiredViewAsType(source, R.id.tb_left_top, "field 'mTbLeftTop'", ImageView.class);
    target.mTbLeftCenter = Utils.findRequiredViewAsType(source, R.id.tb_left_center, "field 'mTbLeftCenter'", ImageView.class);
    target.mTbLeftBottom = Utils.findRequiredViewAsType(source, R.id.tb_left_bottom, "field 'mTbLeftBottom'", ImageView.class);
    target.mTvCentre = Utils.findRequiredViewAsType(source, R.id.tv_centre, "field 'mTvCentre'", TextView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mTvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'mTvFileSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local first so it can be cleared before the view fields. A second
    // call finds null and throws.
    VideoSelectDownloadChildrenViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlVideoItem = null;
    target.mTbLeftTop = null;
    target.mTbLeftCenter = null;
    target.mTbLeftBottom = null;
    target.mTvCentre = null;
    target.mIvStatus = null;
    target.mTvFileSize = null;
  }
}
