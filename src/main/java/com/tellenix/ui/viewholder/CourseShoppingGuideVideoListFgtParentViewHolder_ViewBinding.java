/*
 * Copies five views from a row's inflated view tree into fields of the holder, and clears those
 * fields again in unbind. The constructor has to finish before the holder reads any of the fields.
 * unbind may run once; a second call throws because the stored target is already null.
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
 * Binds one audition chapter row.
 */
public class CourseShoppingGuideVideoListFgtParentViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. It is non-null from construction until the first unbind, and
   * that null is how a repeated unbind is detected.
   */
  private CourseShoppingGuideVideoListFgtParentViewHolder target;

  @UiThread
  public CourseShoppingGuideVideoListFgtParentViewHolder_ViewBinding(CourseShoppingGuideVideoListFgtParentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing from
    // source or the view found is not of the requested class. A layout mismatch therefore fails
    // here rather than later as a null field.
    target.mIvLeftTop = Utils.findRequiredViewAsType(source, R.id.mIvLeftTop, "field 'mIvLeftTop'", ImageView.class);
    target.mTbRight = Utils.findRequiredViewAsType(source, R.id.mTbRight, "field 'mTbRight'", ImageView.class);
    target.mTvCentre = Utils.findRequiredViewAsType(source, R.id.mTvCentre, "field 'mTvCentre'", TextView.class);
    target.mIvLeftBottom = Utils.findRequiredViewAsType(source, R.id.mIvLeftBottom, "field 'mIvLeftBottom'", ImageView.class);
    target.mThisItem = Utils.findRequiredViewAsType(source, R.id.mThisItem, "field 'mThisItem'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseShoppingGuideVideoListFgtParentViewHolder target = this.target;
    // A null target means unbind already ran, so the repeat call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLeftTop = null;
    target.mTbRight = null;
    target.mTvCentre = null;
    target.mIvLeftBottom = null;
    target.mThisItem = null;
  }
}
