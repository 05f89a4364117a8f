/*
 * Binds seven views of a row into the holder and sends clicks on the row's RelativeLayout to the
 * holder's onClick. unbind nulls the fields, then removes that listener through a separately kept
 * reference to the clicked view. The constructor must complete on the main thread before use, and
 * unbind runs once.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link NewsFgtBottomViewHolder}, in the shape ButterKnife 8.8.1 generates.
 */
public class NewsFgtBottomViewHolder_ViewBinding implements Unbinder {
  private NewsFgtBottomViewHolder target;
  /**
   * Keeps the clicked layout so unbind can remove its listener after target.mRlItemNewsFgt has
   * been nulled.
   */
  private View viewmRlItemNewsFgt;

  @UiThread
  public NewsFgtBottomViewHolder_ViewBinding(final NewsFgtBottomViewHolder target, View source) {
    this.target = target;

    View view;
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.mIvImage, "field 'mIvImage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // The same id is fetched again below for the click listener, so the field and the listener sit
    // on one view.
    target.mRlItemNewsFgt = Utils.findRequiredViewAsType(source, R.id.mRlItemNewsFgt, "field 'mRlItemNewsFgt'", RelativeLayout.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.mTvDate, "field 'mTvDate'", TextView.class);
    target.mTvComments = Utils.findRequiredViewAsType(source, R.id.mTvComments, "field 'mTvComments'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.mTvDesc, "field 'mTvDesc'", TextView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.mIvType, "field 'mIvType'", ImageView.class);
    // This second lookup has no class check; it only needs a view to attach the listener to.
    view = Utils.findRequiredView(source, R.id.mRlItemNewsFgt, "method 'onClick'");
    viewmRlItemNewsFgt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through. A rapid second tap before the first is handled is
        // dropped by DebouncingOnClickListener.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFgtBottomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTvTitle = null;
    target.mRlItemNewsFgt = null;
    target.mTvDate = null;
    target.mTvComments = null;
    target.mTvDesc = null;
    target.mIvType = null;

    // Removing the listener drops the view's link to the anonymous listener, which holds target.
    // Without this, the view would keep the holder alive.
    viewmRlItemNewsFgt.setOnClickListener(null);
    viewmRlItemNewsFgt = null;
  }
}
