/*
 * Binds six views of a row, three TextViews, a CircleImageView and a RelativeLayout, into the
 * holder, and nulls them in unbind. The constructor must complete before the holder uses the
 * fields, and unbind is allowed once.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class LuckBuyHistoryVH_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private LuckBuyHistoryVH target;

  @UiThread
  public LuckBuyHistoryVH_ViewBinding(LuckBuyHistoryVH target, View source) {
    this.target = target;

    // Any missing id or wrong widget class throws IllegalStateException naming the field. Fields
    // bound earlier in the list remain set when that happens.
    target.mTvStage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'mTvStage'", TextView.class);
    target.mTvOpenGameTime = Utils.findRequiredViewAsType(source, R.id.tv_open_game_time, "field 'mTvOpenGameTime'", TextView.class);
    // The avatar must be a CircleImageView, and the two text fields below must be
    // AppCompatTextView or subclasses, for their class checks to pass.
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", CircleImageView.class);
    target.mTvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc_1, "field 'mTvDesc1'", AppCompatTextView.class);
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'mTvTitle1'", AppCompatTextView.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckBuyHistoryVH target = this.target;
    // Detecting an already cleared target makes a double unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStage = null;
    target.mTvOpenGameTime = null;
    target.mUserIcon = null;
    target.mTvDesc1 = null;
    target.mTvTitle1 = null;
    target.mRlBottom = null;
  }
}
