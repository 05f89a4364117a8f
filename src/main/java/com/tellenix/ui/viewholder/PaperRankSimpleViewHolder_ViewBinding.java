/*
 * Binds three views of a row, two TextViews and a RelativeLayout, into the holder, and sends
 * clicks on the RelativeLayout to the holder's onViewClicked. unbind nulls the fields and detaches
 * the listener through a saved reference. The ids are literal integers that must exist in source.
 * unbind may run once.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * View binding of {@link PaperRankSimpleViewHolder}, in the shape ButterKnife 8.8.1 generates.
 */
public class PaperRankSimpleViewHolder_ViewBinding implements Unbinder {
  private PaperRankSimpleViewHolder target;
  /**
   * Keeps the container view so its listener can be removed after target.itemFavorwrongContainer
   * is nulled.
   */
  private View view2131493242;

  @UiThread
  public PaperRankSimpleViewHolder_ViewBinding(final PaperRankSimpleViewHolder target, View source) {
    this.target = target;

    View view;
    target.itemFavorwrongTitle = Utils.findRequiredViewAsType(source, 2131493243, "field 'itemFavorwrongTitle'", TextView.class);
    target.itemFavorwrongAnswer = Utils.findRequiredViewAsType(source, 2131493241, "field 'itemFavorwrongAnswer'", TextView.class);
    // The container is fetched here as a typed field and again on the next line, untyped, as the
    // click target. Both calls get the same view.
    target.itemFavorwrongContainer = Utils.findRequiredViewAsType(source, 2131493242, "field 'itemFavorwrongContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, 2131493242, "method 'onViewClicked'");
    view2131493242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the holder learns that the container was clicked but
        // receives no View.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperRankSimpleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemFavorwrongTitle = null;
    target.itemFavorwrongAnswer = null;
    target.itemFavorwrongContainer = null;

    // Removing the listener releases the reference the view holds, through the listener, to
    // target.
    view2131493242.setOnClickListener(null);
    view2131493242 = null;
  }
}
