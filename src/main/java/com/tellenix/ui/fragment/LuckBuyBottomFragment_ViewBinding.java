/*
 * Binds LuckBuyBottomFragment's four views from its root: the live user view, the header frame and
 * two header text fields. unbind() nulls them and rejects a second call. The ids match those bound
 * for LuckyBuyDetailBottomFragment, so both fragments expect the same header ids in their layouts.
 */
package com.tellenix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tellenix.ui.view.LuckUserLiveView;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link LuckBuyBottomFragment}, in the shape ButterKnife 8.8.1 generates.
 */
public class LuckBuyBottomFragment_ViewBinding implements Unbinder {
  private LuckBuyBottomFragment target;

  @UiThread
  public LuckBuyBottomFragment_ViewBinding(final LuckBuyBottomFragment target, View source) {
    this.target = target;

    // Every lookup is required: a layout missing any of the four ids throws IllegalStateException
    // here rather than leaving a field null.
    target.mLuckUserLive = Utils.findRequiredViewAsType(source, R.id.luckuser_live, "field 'mLuckUserLive'", LuckUserLiveView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.luckbuy_header_5_layout, "field 'mContainer'", FrameLayout.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.luckbuy_header_tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.luckbuy_header_tv_startTime, "field 'mTvStartTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckBuyBottomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLuckUserLive = null;
    target.mContainer = null;
    target.mTvDesc = null;
    target.mTvStartTime = null;
  }
}
