/*
 * Connects AnswerBoardListFragment's annotated fields and click handler to views in an inflated
 * layout, and undoes that in unbind. The constructor looks up each view by id, assigns it to the
 * fragment and attaches one click listener; unbind clears the same fields and detaches that
 * listener.
 */
package com.tellenix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.tellenix.ui.view.BaseSwipeRefreshLayout;
import com.xinghengedu.escode.R;

public class AnswerBoardListFragment_ViewBinding implements Unbinder {
  private AnswerBoardListFragment target;

  private View view2131494017;

  @UiThread
  public AnswerBoardListFragment_ViewBinding(final AnswerBoardListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.tvQuestionNum = Utils.findRequiredViewAsType(source, R.id.tv_question_num, "field 'tvQuestionNum'", TextView.class);
    target.mChangeFaces = Utils.findRequiredViewAsType(source, R.id.changeFaces, "field 'mChangeFaces'", ChangingFaces2.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", BaseSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_class, "field 'tvSelectedClass' and method 'onViewClicked'");
    target.tvSelectedClass = Utils.castView(view, R.id.tv_select_class, "field 'tvSelectedClass'", TextView.class);
    // Kept so unbind can detach the click listener from this exact view.
    view2131494017 = view;
    // The debouncing listener ignores a click that follows right after another, so a double tap
    // opens the chapter dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mSelectedLayout = Utils.findRequiredViewAsType(source, R.id.rl_selected, "field 'mSelectedLayout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerBoardListFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestionNum = null;
    target.mChangeFaces = null;
    target.mSwipeRefreshLayout = null;
    target.tvSelectedClass = null;
    target.mSelectedLayout = null;
    target.mRecyclerView = null;

    // Removing the listener drops its reference to the fragment through target.
    view2131494017.setOnClickListener(null);
    view2131494017 = null;
  }
}
