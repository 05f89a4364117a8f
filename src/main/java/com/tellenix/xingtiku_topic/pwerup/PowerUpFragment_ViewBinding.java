/*
 * Binds PowerUpFragment's four view fields to views found by id under a source view, and unbind()
 * clears them again. Each lookup fails with an exception naming the field when the view is missing
 * or of the wrong type. unbind() may run only once per binding.
 */
package com.tellenix.xingtiku_topic.pwerup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.tellenix.xingtiku_topic.R;

public class PowerUpFragment_ViewBinding implements Unbinder {
  private PowerUpFragment target;

  @UiThread
  public PowerUpFragment_ViewBinding(PowerUpFragment target, View source) {
    // Kept so unbind() knows which fragment to clear and can detect a repeated call.
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mChangeFace = Utils.findRequiredViewAsType(source, R.id.change_face, "field 'mChangeFace'", ChangingFaces2.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.mViewPagerContainer = Utils.findRequiredViewAsType(source, R.id.view_pager_container, "field 'mViewPagerContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerUpFragment target = this.target;
    // A second unbind() finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer holds the fragment.
    this.target = null;

    target.mToolbar = null;
    target.mChangeFace = null;
    target.viewPager = null;
    target.mViewPagerContainer = null;
  }
}
