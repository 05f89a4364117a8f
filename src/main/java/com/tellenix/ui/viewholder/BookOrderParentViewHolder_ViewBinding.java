/*
 * Binds a book order's parent row into BookOrderParentViewHolder. Twelve fields are filled from
 * source. Two of those views, the route toggle and the logistics number, also get click listeners
 * that call the holder's onClick. Those two views are also saved in fields of this binding, so
 * unbind can remove their listeners after clearing the holder's fields.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class BookOrderParentViewHolder_ViewBinding implements Unbinder {
  private BookOrderParentViewHolder target;

  /**
   * Kept separately from target.mCtvRounter because unbind sets that field to null before it
   * removes this view's listener.
   */
  private View viewRounter;

  private View viewLogisticsNumber;

  @UiThread
  public BookOrderParentViewHolder_ViewBinding(final BookOrderParentViewHolder target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a click listener.
    View view;
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_status_desc, "field 'mTvStatusDesc'", TextView.class);
    // The description names both the field and the method, so an error for a missing id mentions
    // both uses.
    view = Utils.findRequiredView(source, R.id.ctv_rounter, "field 'mCtvRounter' and method 'onClick'");
    // castView checks that the found view is a CheckedTextView and throws otherwise.
    target.mCtvRounter = Utils.castView(view, R.id.ctv_rounter, "field 'mCtvRounter'", CheckedTextView.class);
    viewRounter = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the inner class can capture it. The listener keeps a reference to the
        // holder even after this.target is cleared, which is why unbind removes the listener.
        target.onClick(p0);
      }
    });
    target.mTvReceiveDetail = Utils.findRequiredViewAsType(source, R.id.tv_receive_detail, "field 'mTvReceiveDetail'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'mViewLine2'");
    target.mLlRouterDetail = Utils.findRequiredViewAsType(source, R.id.ll_router_detail, "field 'mLlRouterDetail'", LinearLayout.class);
    target.mTvLogisticsName = Utils.findRequiredViewAsType(source, R.id.tv_logistics_name, "field 'mTvLogisticsName'", TextView.class);
    target.mTvLogisticsStatus = Utils.findRequiredViewAsType(source, R.id.tv_logistics_status, "field 'mTvLogisticsStatus'", TextView.class);
    // Follows the same pattern as the route toggle. A single onClick receives clicks from both
    // views and can tell them apart by the view it is passed.
    view = Utils.findRequiredView(source, R.id.tv_logistics_number, "field 'mTvLogisticsNumber' and method 'onClick'");
    target.mTvLogisticsNumber = Utils.castView(view, R.id.tv_logistics_number, "field 'mTvLogisticsNumber'", TextView.class);
    viewLogisticsNumber = view;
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
    BookOrderParentViewHolder target = this.target;
    // A repeated unbind throws here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTvTitle = null;
    target.mTvStatusDesc = null;
    target.mCtvRounter = null;
    target.mTvReceiveDetail = null;
    target.mTvPrice = null;
    target.mViewLine = null;
    target.mViewLine2 = null;
    target.mLlRouterDetail = null;
    target.mTvLogisticsName = null;
    target.mTvLogisticsStatus = null;
    target.mTvLogisticsNumber = null;

    // Listeners are removed last, through the saved views, because the holder's fields that point
    // to these views are already null by now.
    viewRounter.setOnClickListener(null);
    viewRounter = null;
    viewLogisticsNumber.setOnClickListener(null);
    viewLogisticsNumber = null;
  }
}
