/*
 * Binds ExamRemindActivity's annotated view fields to views found under a root view, and routes
 * clicks on the set-clock view to its onclick method through a debouncing listener. The
 * one-argument constructor uses the activity's window decor view as that root. unbind works once:
 * it clears the activity's fields and the click listener, and a second call throws
 * IllegalStateException.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.tellenix.ui.view.DayTimer;
import com.xinghengedu.escode.R;

public class ExamRemindActivity_ViewBinding implements Unbinder {
  private ExamRemindActivity target;

  private View setClockView;

  @UiThread
  public ExamRemindActivity_ViewBinding(ExamRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamRemindActivity_ViewBinding(final ExamRemindActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mDayTimer = Utils.findRequiredViewAsType(source, R.id.tv_daytime, "field 'mDayTimer'", DayTimer.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_info, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsername'", TextView.class);
    target.mTestType = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'mTestType'", TextView.class);
    target.mChangingFace = Utils.findRequiredViewAsType(source, R.id.test_info_changefaces, "field 'mChangingFace'", ChangingFaces2.class);
    view = Utils.findRequiredView(source, R.id.rl_set_clock, "method 'onclick'");
    // Kept so that unbind can detach the click listener.
    setClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released, so a repeated unbind fails the null
    // check above.
    this.target = null;

    target.mDayTimer = null;
    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mUsername = null;
    target.mTestType = null;
    target.mChangingFace = null;

    setClockView.setOnClickListener(null);
    setClockView = null;
  }
}
