/*
 * Connects the history fragment's annotated fields to views found in the inflated layout and
 * routes wrong-answer clicks to onViewClicked; unbind reverses this.
 */
package com.tellenix.func.testpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.xinghengedu.escode.R;

public class TestPaperDailyHistoryFragment_ViewBinding implements Unbinder {
  private TestPaperDailyHistoryFragment target;

  private View wrongAnswerView;

  /**
   * Each lookup fails with the quoted field description if the id is missing or the view is of
   * another type. The click listener is debounced against rapid repeated taps.
   */
  @UiThread
  public TestPaperDailyHistoryFragment_ViewBinding(final TestPaperDailyHistoryFragment target,
      View source) {
    this.target = target;

    View view;
    target.mHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_everyday_list, "field 'mHistoryRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_wrong_answer, "field 'mLookWrongAnswer' and method 'onViewClicked'");
    target.mLookWrongAnswer = Utils.castView(view, R.id.tv_wrong_answer, "field 'mLookWrongAnswer'", TextView.class);
    // Kept so unbind can detach the click listener.
    wrongAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.mChangeFace = Utils.findRequiredViewAsType(source, R.id.changeFace, "field 'mChangeFace'", ChangingFaces2.class);
  }

  /**
   * target is cleared first, so a second call throws. The fields are nulled and the click listener
   * is removed, so the view no longer holds the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    TestPaperDailyHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mLookWrongAnswer = null;
    target.mChangeFace = null;

    wrongAnswerView.setOnClickListener(null);
    wrongAnswerView = null;
  }
}
