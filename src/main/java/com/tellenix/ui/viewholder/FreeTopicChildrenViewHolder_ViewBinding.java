/*
 * Binds seven views of a row into the holder: four ImageViews, a LinearLayout, a TextView and a
 * ProgressBar. unbind nulls the same seven fields. Construction must come before the holder reads
 * the fields, and unbind may run only once.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link FreeTopicChildrenViewHolder}, in the shape ButterKnife 8.8.1 generates.
 */
public class FreeTopicChildrenViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by the first unbind, which is what makes a second
   * unbind detectable.
   */
  private FreeTopicChildrenViewHolder target;

  @UiThread
  public FreeTopicChildrenViewHolder_ViewBinding(final FreeTopicChildrenViewHolder target, View source) {
    this.target = target;

    // Every lookup demands both presence and class. A missing id or a different widget class
    // throws IllegalStateException with the quoted field name, so errors point straight at the
    // mismatched field.
    target.mTbLeftBottom = Utils.findRequiredViewAsType(source, R.id.mTbLeftBottom, "field 'mTbLeftBottom'", ImageView.class);
    target.mTbLeftTop = Utils.findRequiredViewAsType(source, R.id.mTbLeftTop, "field 'mTbLeftTop'", ImageView.class);
    target.mTbLeftCenter = Utils.findRequiredViewAsType(source, R.id.mTbLeftCenter, "field 'mTbLeftCenter'", ImageView.class);
    target.mLlLeft = Utils.findRequiredViewAsType(source, R.id.mLlLeft, "field 'mLlLeft'", LinearLayout.class);
    target.mTvCentre = Utils.findRequiredViewAsType(source, R.id.mTvCentre, "field 'mTvCentre'", TextView.class);
    target.mTbRight = Utils.findRequiredViewAsType(source, R.id.mTbRight, "field 'mTbRight'", ImageView.class);
    // If the view under mProgressBar is not a ProgressBar, the constructor throws here after the
    // six earlier fields are already assigned.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeTopicChildrenViewHolder target = this.target;
    // The guard turns a double unbind into an exception instead of a silent second clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all seven fields releases the row's views from the holder. Code in the holder that
    // runs after unbind must expect nulls.
    target.mTbLeftBottom = null;
    target.mTbLeftTop = null;
    target.mTbLeftCenter = null;
    target.mLlLeft = null;
    target.mTvCentre = null;
    target.mTbRight = null;
    target.mProgressBar = null;
  }
}
