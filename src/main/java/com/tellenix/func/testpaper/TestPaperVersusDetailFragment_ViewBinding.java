/*
 * Connects the versus dialog's annotated fields to views in its layout and routes close-button
 * clicks to onViewClicked; unbind reverses this.
 */
package com.tellenix.func.testpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.xinghengedu.escode.R;

public class TestPaperVersusDetailFragment_ViewBinding implements Unbinder {
  private TestPaperVersusDetailFragment target;

  private View closeView;

  /**
   * Every lookup is required: a missing id or wrong view type fails with the quoted field
   * description. The close tap is debounced against rapid repeated taps.
   */
  @UiThread
  public TestPaperVersusDetailFragment_ViewBinding(final TestPaperVersusDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivSelfIcon = Utils.findRequiredViewAsType(source, R.id.iv_self_icon, "field 'ivSelfIcon'", CircleImageView.class);
    target.tvSelf = Utils.findRequiredViewAsType(source, R.id.tv_self, "field 'tvSelf'", TextView.class);
    target.ivChallenger = Utils.findRequiredViewAsType(source, R.id.iv_challenger, "field 'ivChallenger'", CircleImageView.class);
    target.tvChallenger = Utils.findRequiredViewAsType(source, R.id.tv_challenger, "field 'tvChallenger'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // Kept so unbind can detach the listener from the same view.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mContainer'", LinearLayout.class);
  }

  /**
   * target is cleared first, so a second call throws. All six fields are nulled and the close
   * listener is removed, letting the dialog's views be released.
   */
  @Override
  @CallSuper
  public void unbind() {
    TestPaperVersusDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelfIcon = null;
    target.tvSelf = null;
    target.ivChallenger = null;
    target.tvChallenger = null;
    target.ivClose = null;
    target.mContainer = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
