/*
 * Connects NetWorkTestActivity's annotated fields to views in a layout and routes clicks on both
 * buttons to the activity's onClick through a debouncing listener. The one-argument constructor
 * uses the activity window's decor view as the layout to search. unbind clears the fields and
 * listeners, and calling it again throws.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class NetWorkTestActivity_ViewBinding implements Unbinder {
  private NetWorkTestActivity target;

  /**
   * The button views are kept so unbind can remove their listeners after the activity's fields are
   * cleared.
   */
  private View viewBtnCopyErrorInfo;

  private View viewBtnStarTest;

  @UiThread
  public NetWorkTestActivity_ViewBinding(NetWorkTestActivity target) {
    // Binding searches the whole window, so this must be called after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetWorkTestActivity_ViewBinding(final NetWorkTestActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Both buttons share a single onClick, which tells them apart by view ID.
    view = Utils.findRequiredView(source, R.id.btn_star_test, "field 'btnStarTest' and method 'onClick'");
    target.btnStarTest = Utils.castView(view, R.id.btn_star_test, "field 'btnStarTest'", Button.class);
    viewBtnStarTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVideoEditText = Utils.findRequiredViewAsType(source, R.id.et_videoid, "field 'mVideoEditText'", EditText.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_copy_errorInfo, "field 'mCopyErroInfo' and method 'onClick'");
    target.mCopyErroInfo = Utils.castView(view, R.id.btn_copy_errorInfo, "field 'mCopyErroInfo'", Button.class);
    viewBtnCopyErrorInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWorkTestActivity target = this.target;
    // A second unbind throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.btnStarTest = null;
    target.mVideoEditText = null;
    target.tvResult = null;
    target.mCopyErroInfo = null;

    // The listeners hold the target, so they are removed to drop that reference.
    viewBtnStarTest.setOnClickListener(null);
    viewBtnStarTest = null;
    viewBtnCopyErrorInfo.setOnClickListener(null);
    viewBtnCopyErrorInfo = null;
  }
}
