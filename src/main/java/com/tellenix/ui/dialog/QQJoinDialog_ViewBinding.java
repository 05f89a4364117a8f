/*
 * Binds QQJoinDialog's congratulation text plus three clickable views: share, joined and close.
 * Each clickable view is stored both on the dialog and in this binding, and all three forward
 * clicks to the dialog's single onClick. unbind nulls the dialog's fields, then detaches the
 * listeners through the binding's own copies.
 */
package com.tellenix.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class QQJoinDialog_ViewBinding implements Unbinder {
  private QQJoinDialog target;

  /**
   * These keep the clickable views reachable for unbind after the dialog's fields have been
   * cleared.
   */
  private View shareView;
  private View joinedView;
  private View closeView;

  @UiThread
  public QQJoinDialog_ViewBinding(final QQJoinDialog target, View source) {
    this.target = target;

    View view;
    target.tvCongratulate = Utils.findRequiredViewAsType(source, R.id.tv_congratulate, "field 'tvCongratulate'", TextView.class);
    // One lookup serves both the field and the listener. The description names both uses, so a
    // missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    // castView only checks the type of the view already found. A view at tv_share that is not a
    // TextView throws IllegalStateException.
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    shareView = view;
    // The anonymous listener captures the final target, so the view keeps the dialog reachable
    // until unbind removes the listener. Debouncing lets one click through until the main thread
    // runs the re-enable it posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_joined, "field 'tvJoined' and method 'onClick'");
    target.tvJoined = Utils.castView(view, R.id.tv_joined, "field 'tvJoined'", TextView.class);
    joinedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button shares onClick with the share and joined views, so the dialog must branch
    // on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.ib_close_dialog, "field 'ibCloseDialog' and method 'onClick'");
    target.ibCloseDialog = Utils.castView(view, R.id.ib_close_dialog, "field 'ibCloseDialog'", ImageButton.class);
    closeView = view;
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
    QQJoinDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCongratulate = null;
    target.tvShare = null;
    target.tvJoined = null;
    target.ibCloseDialog = null;

    // Removing each listener also drops its hold on the dialog.
    shareView.setOnClickListener(null);
    shareView = null;
    joinedView.setOnClickListener(null);
    joinedView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
