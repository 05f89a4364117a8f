/*
 * Binds PowerUpStageView's seven child view fields by id, and unbind() clears them. The
 * one-argument constructor uses the stage view itself as the search root, matching the
 * ButterKnife.bind(this) call in that view's constructor. Each lookup throws with the field name
 * when a view is missing or of the wrong type.
 */
package com.tellenix.xingtiku_topic.pwerup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tellenix.xingtiku_topic.R;
import com.tellenix.xingtiku_topic.pwerup.view.PowerUpBackgroundView;

public class PowerUpStageView_ViewBinding implements Unbinder {
  private PowerUpStageView target;

  @UiThread
  public PowerUpStageView_ViewBinding(PowerUpStageView target) {
    // The view is both target and source, so ids are searched among its own children.
    this(target, target);
  }

  @UiThread
  public PowerUpStageView_ViewBinding(PowerUpStageView target, View source) {
    this.target = target;

    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", PowerUpBackgroundView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mTvStageName = Utils.findRequiredViewAsType(source, R.id.tv_stage_name, "field 'mTvStageName'", TextView.class);
    target.mTvStageDesc = Utils.findRequiredViewAsType(source, R.id.tv_stage_desc, "field 'mTvStageDesc'", TextView.class);
    target.mTvStagePassCount = Utils.findRequiredViewAsType(source, R.id.tv_stage_pass_count, "field 'mTvStagePassCount'", TextView.class);
    target.mTvStageSlogan = Utils.findRequiredViewAsType(source, R.id.tv_stage_slogan, "field 'mTvStageSlogan'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerUpStageView target = this.target;
    // A repeated unbind() throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled.
    this.target = null;

    target.mBackground = null;
    target.mIvVip = null;
    target.mTvStageName = null;
    target.mTvStageDesc = null;
    target.mTvStagePassCount = null;
    target.mTvStageSlogan = null;
    target.mButton = null;
  }
}
