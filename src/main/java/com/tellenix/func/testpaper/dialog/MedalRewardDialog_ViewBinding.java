/*
 * Wires MedalRewardDialog's four views from a root view by id and routes taps on the close button
 * to onclick() through a debouncing listener. The share text is only bound as a field and gets no
 * listener here. unbind() clears all four fields, removes the close listener through the saved
 * viewIbCloseDialog reference, and throws if called twice.
 */
package com.tellenix.func.testpaper.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class MedalRewardDialog_ViewBinding implements Unbinder {
  private MedalRewardDialog target;

  private View viewIbCloseDialog;

  @UiThread
  public MedalRewardDialog_ViewBinding(final MedalRewardDialog target, View source) {
    this.target = target;

    View view;
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    // The close button's lookup and cast are split so the same view can be stored as a field and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.ib_close_dialog, "field 'mIbCloseDialog' and method 'onclick'");
    target.mIbCloseDialog = Utils.castView(view, R.id.ib_close_dialog, "field 'mIbCloseDialog'", ImageButton.class);
    viewIbCloseDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick();
      }
    });
    target.mIvReward = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'mIvReward'", ImageView.class);
    target.mTvCongratulate = Utils.findRequiredViewAsType(source, R.id.tv_congratulate, "field 'mTvCongratulate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalRewardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvShare = null;
    target.mIbCloseDialog = null;
    target.mIvReward = null;
    target.mTvCongratulate = null;

    viewIbCloseDialog.setOnClickListener(null);
    viewIbCloseDialog = null;
  }
}
