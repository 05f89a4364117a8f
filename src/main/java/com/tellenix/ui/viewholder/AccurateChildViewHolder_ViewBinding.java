/*
 * ButterKnife binder for AccurateChildViewHolder. The constructor finds each required view under
 * the source view by id and assigns it to the matching holder field. unbind clears those fields.
 * One binder instance serves a single bind/unbind cycle.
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

public class AccurateChildViewHolder_ViewBinding implements Unbinder {
  private AccurateChildViewHolder target;

  @UiThread
  public AccurateChildViewHolder_ViewBinding(AccurateChildViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the field description, when the id is absent from the
    // source or the view has another type. A layout lacking any of these ids therefore fails at
    // bind time.
    target.mTbLeftTop = Utils.findRequiredViewAsType(source, R.id.tb_left_top, "field 'mTbLeftTop'", ImageView.class);
    target.mTbLeftCenter = Utils.findRequiredViewAsType(source, R.id.tb_left_center, "field 'mTbLeftCenter'", ImageView.class);
    target.mTbLeftBottom = Utils.findRequiredViewAsType(source, R.id.tb_left_bottom, "field 'mTbLeftBottom'", ImageView.class);
    target.mLlLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
    target.mTvCentre = Utils.findRequiredViewAsType(source, R.id.tv_centre, "field 'mTvCentre'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgress'", ProgressBar.class);
    target.mTbRight = Utils.findRequiredViewAsType(source, R.id.tb_right, "field 'mTbRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccurateChildViewHolder target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the bound views.
    target.mTbLeftTop = null;
    target.mTbLeftCenter = null;
    target.mTbLeftBottom = null;
    target.mLlLeft = null;
    target.mTvCentre = null;
    target.mProgress = null;
    target.mTbRight = null;
  }
}
