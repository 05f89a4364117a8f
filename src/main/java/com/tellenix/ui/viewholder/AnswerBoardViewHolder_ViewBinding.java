/*
 * ButterKnife binder for AnswerBoardViewHolder. It finds the close_tab view and attaches a click
 * listener that calls the holder's onViewClicked. unbind removes that listener and drops both
 * references.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class AnswerBoardViewHolder_ViewBinding implements Unbinder {
  private AnswerBoardViewHolder target;

  private View closeTabView;

  @UiThread
  public AnswerBoardViewHolder_ViewBinding(final AnswerBoardViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_tab, "method 'onViewClicked'");
    closeTabView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so onViewClicked is not run
    // several times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops clicks on close_tab from reaching the holder after unbind.
    closeTabView.setOnClickListener(null);
    closeTabView = null;
  }
}
