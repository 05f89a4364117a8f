/*
 * Binds TeacherIntroduceFragment.mRcvBottom to the RecyclerView with id rcv_bottom and releases it
 * in unbind().
 */
package com.tellenix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link TeacherIntroduceFragment}, in the shape ButterKnife 8.8.1 generates.
 */
public class TeacherIntroduceFragment_ViewBinding implements Unbinder {
  private TeacherIntroduceFragment target;

  @UiThread
  public TeacherIntroduceFragment_ViewBinding(final TeacherIntroduceFragment target, View source) {
    this.target = target;

    // The id here is rcv_bottom, unlike the rcvBottom id bound for
    // CourseShoppingTeacherIntroduceFragment, so each fragment's layout must carry its own
    // spelling.
    target.mRcvBottom = Utils.findRequiredViewAsType(source, R.id.rcv_bottom, "field 'mRcvBottom'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherIntroduceFragment target = this.target;
    // A second unbind() throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvBottom = null;
  }
}
