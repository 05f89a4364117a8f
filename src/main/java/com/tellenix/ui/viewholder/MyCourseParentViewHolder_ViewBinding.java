/*
 * Binds eleven views of a row into the holder and routes clicks on two of them, tv_continue and
 * ll_item, to the holder's onClick. Two private fields keep the clicked views so unbind can detach
 * their listeners after the holder's own fields are already null. The constructor must run on the
 * main thread before the holder is used, and unbind may run once.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link MyCourseParentViewHolder}, in the shape ButterKnife 8.8.1 generates.
 */
public class MyCourseParentViewHolder_ViewBinding implements Unbinder {
  private MyCourseParentViewHolder target;
  /**
   * Holds the tv_continue view separately from target.mTvContinue so unbind can still reach it
   * after that field is cleared.
   */
  private View viewtv_continue;
  /**
   * Holds the ll_item view for the same reason: to detach its listener in unbind once
   * target.mLlItem is null.
   */
  private View viewll_item;

  @UiThread
  public MyCourseParentViewHolder_ViewBinding(final MyCourseParentViewHolder target, View source) {
    this.target = target;

    // Reused for both click lookups; it is only a temporary handle before each listener is
    // attached.
    View view;
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvHourCount = Utils.findRequiredViewAsType(source, R.id.tv_hourcount, "field 'mTvHourCount'", TextView.class);
    target.mTvProfile = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'mTvProfile'", TextView.class);
    // tv_continue is looked up here as a typed field and again below for the listener. Both calls
    // resolve the same id in the same source, so the second call finds the same view.
    target.mTvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'mTvContinue'", TextView.class);
    target.mRlHasnotRecord = Utils.findRequiredViewAsType(source, R.id.rl_hasnot_record, "field 'mRlHasnotRecord'", RelativeLayout.class);
    target.mRlHasRecord = Utils.findRequiredViewAsType(source, R.id.rl_has_record, "field 'mRlHasRecord'", RelativeLayout.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
    target.mTvRecordTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'mTvRecordTitle'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.mDivider, "field 'mDivider'");
    // The quoted text names the method being wired, so a missing id is reported as belonging to
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onClick'");
    viewtv_continue = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has
    // finished, so a fast double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onClick and pass the clicked view. The holder has to tell
        // tv_continue and ll_item apart by that argument.
        target.onClick(p0);
      }
    });
    // ll_item is the same id as mLlItem above, so a tap on the whole item also goes to onClick.
    view = Utils.findRequiredView(source, R.id.ll_item, "method 'onClick'");
    viewll_item = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseParentViewHolder target = this.target;
    // A null target means unbind already ran. Throwing here also stops the listener removal below
    // from being attempted on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlItem = null;
    target.mIvImage = null;
    target.mTvTitle = null;
    target.mTvHourCount = null;
    target.mTvProfile = null;
    target.mTvContinue = null;
    target.mRlHasnotRecord = null;
    target.mRlHasRecord = null;
    target.mTvRecordTime = null;
    target.mTvRecordTitle = null;
    target.mDivider = null;

    // Detaching the listeners ends the views' references to the anonymous listeners, which capture
    // target. Without this, the views would keep the holder reachable after unbind.
    viewtv_continue.setOnClickListener(null);
    viewtv_continue = null;
    viewll_item.setOnClickListener(null);
    viewll_item = null;
  }
}
