/*
 * Connects CourseShoppingGuideListFragment's view fields to views inside a given root view. The
 * constructor looks up three required views and assigns them, and unbind() clears them again. The
 * constructor must run before the fragment reads these fields, and unbind() may run only once per
 * binding.
 */
package com.tellenix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

/**
 * Binds the audition list: category title (literal id, pinned as tv_category_title), list and header row.
 */
public class CourseShoppingGuideListFragment_ViewBinding implements Unbinder {
  private CourseShoppingGuideListFragment target;

  @UiThread
  public CourseShoppingGuideListFragment_ViewBinding(CourseShoppingGuideListFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if source lacks the id or the view is not of the
    // given class, so a layout mismatch fails at bind time.
    target.mTvCategoryTitle = Utils.findRequiredViewAsType(source, 2131493835, "field 'mTvCategoryTitle'", TextView.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mExpandableListView'", ExpandableListView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseShoppingGuideListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCategoryTitle = null;
    target.mExpandableListView = null;
    target.mLlTop = null;
  }
}
