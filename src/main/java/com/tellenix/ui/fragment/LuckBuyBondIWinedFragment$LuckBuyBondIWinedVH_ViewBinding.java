/*
 * Binds the title, description and state TextViews of one LuckBuyBondIWinedVH row from its item
 * view; unbind() releases them and may run only once.
 */
package com.tellenix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;

public class LuckBuyBondIWinedFragment$LuckBuyBondIWinedVH_ViewBinding implements Unbinder {
  private LuckBuyBondIWinedFragment.LuckBuyBondIWinedVH target;

  @UiThread
  public LuckBuyBondIWinedFragment$LuckBuyBondIWinedVH_ViewBinding(LuckBuyBondIWinedFragment.LuckBuyBondIWinedVH target, View source) {
    this.target = target;

    // Uses the same three ids as the joined-list holder binding, so this row layout must also
    // provide tv_title, tv_desc and tv_state.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckBuyBondIWinedFragment.LuckBuyBondIWinedVH target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvState = null;
  }
}
