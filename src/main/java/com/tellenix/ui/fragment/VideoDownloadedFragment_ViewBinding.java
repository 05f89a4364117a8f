/*
 * Binds VideoDownloadedFragment's bottom bar, list and two buttons from its root view and attaches
 * debounced click listeners to the buttons. The button views are also kept in this binding, so
 * unbind() can still detach their listeners after the fragment's fields are cleared. A second
 * unbind() throws.
 */
package com.tellenix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellenix.ui.view.PressAlphaTextView;
import com.xinghengedu.escode.R;

/**
 * Binds VideoDownloadedFragment's list and bottom bar; both bottom buttons go to onClick(View).
 */
public class VideoDownloadedFragment_ViewBinding implements Unbinder {
  private VideoDownloadedFragment target;

  /**
   * The binding holds its own references to the button views, because target's fields are nulled
   * before the listeners are removed.
   */
  private View viewBtnSelectall;
  private View viewBtnDelete;

  @UiThread
  public VideoDownloadedFragment_ViewBinding(final VideoDownloadedFragment target, View source) {
    this.target = target;

    View view;
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView followed by castView lets one view serve as both field and click source;
    // the description names both uses, so an error for a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.btn_selectall, "field 'mBtnSelectall' and method 'onClick'");
    target.mBtnSelectall = Utils.castView(view, R.id.btn_selectall, "field 'mBtnSelectall'", PressAlphaTextView.class);
    viewBtnSelectall = view;
    // The debounced listener ignores a rapid repeat tap; p0 is the tapped view, which lets one
    // onClick serve both buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClick'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", PressAlphaTextView.class);
    viewBtnDelete = view;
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
    VideoDownloadedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBottom = null;
    target.mRecyclerView = null;
    target.mBtnSelectall = null;
    target.mBtnDelete = null;

    // Removing the listeners stops the buttons from calling into the fragment after unbind().
    viewBtnSelectall.setOnClickListener(null);
    viewBtnSelectall = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
  }
}
