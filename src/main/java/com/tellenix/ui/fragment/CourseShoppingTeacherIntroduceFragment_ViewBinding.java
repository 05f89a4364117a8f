/*
 * Connects the RecyclerView with id rcvBottom to CourseShoppingTeacherIntroduceFragment.mRcvBottom
 * on construction and nulls it in unbind(), which throws if called a second time.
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
 * Binds the teachers list.
 */
public class CourseShoppingTeacherIntroduceFragment_ViewBinding implements Unbinder {
  private CourseShoppingTeacherIntroduceFragment target;

  @UiThread
  public CourseShoppingTeacherIntroduceFragment_ViewBinding(CourseShoppingTeacherIntroduceFragment target, View source) {
    this.target = target;

    target.mRcvBottom = Utils.findRequiredViewAsType(source, R.id.rcvBottom, "field 'mRcvBottom'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseShoppingTeacherIntroduceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here is what sends any later unbind() call to the exception above.
    this.target = null;

    target.mRcvBottom = null;
  }
}
