/*
 * Binds an audition video row into CourseShoppingGuideVideoListFgtChildrenViewHolder. Six views
 * are found by ids that share the field names, and unbind sets the fields back to null. The three
 * mTbLeft views and mIvStatus must be ImageViews, and mTvCentre must be a TextView.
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
 * Binds one audition video row.
 */
public class CourseShoppingGuideVideoListFgtChildrenViewHolder_ViewBinding implements Unbinder {
  private CourseShoppingGuideVideoListFgtChildrenViewHolder target;

  @UiThread
  public CourseShoppingGuideVideoListFgtChildrenViewHolder_ViewBinding(CourseShoppingGuideVideoListFgtChildrenViewHolder target, View source) {
    this.target = target;

    target.mTbLeftCenter = Utils.findRequiredViewAsType(source, R.id.mTbLeftCenter, "field 'mTbLeftCenter'", ImageView.class);
    target.mTbLeftBottom = Utils.findRequiredViewAsType(source, R.id.mTbLeftBottom, "field 'mTbLeftBottom'", ImageView.class);
    target.mTbLeftTop = Utils.findRequiredViewAsType(source, R.id.mTbLeftTop, "field 'mTbLeftTop'", ImageView.class);
    // Asking for View.class accepts any view type, so this lookup fails only when the id is
    // missing.
    target.mLlVideoItem = Utils.findRequiredViewAsType(source, R.id.mLlVideoItem, "field 'mLlVideoItem'", View.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.mIvStatus, "field 'mIvStatus'", ImageView.class);
    target.mTvCentre = Utils.findRequiredViewAsType(source, R.id.mTvCentre, "field 'mTvCentre'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseShoppingGuideVideoListFgtChildrenViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are cleared, so a later unbind finds null and throws.
    this.target = null;

    target.mTbLeftCenter = null;
    target.mTbLeftBottom = null;
    target.mTbLeftTop = null;
    target.mLlVideoItem = null;
    target.mIvStatus = null;
    target.mTvCentre = null;
  }
}
