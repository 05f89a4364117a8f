/*
 * Binds VideoUpgradeFragment's TabLayout and ViewPager from its root view and nulls both in
 * unbind(), which throws if it has already run.
 */
package com.tellenix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link VideoUpgradeFragment}, in the shape ButterKnife 8.8.1 generates.
 */
public class VideoUpgradeFragment_ViewBinding implements Unbinder {
  private VideoUpgradeFragment target;

  @UiThread
  public VideoUpgradeFragment_ViewBinding(final VideoUpgradeFragment target, View source) {
    this.target = target;

    // The tabs field reads the id rb_can_upgrade, so the layout must declare the TabLayout under
    // that id or binding throws IllegalStateException.
    target.classUpgradeTabs = Utils.findRequiredViewAsType(source, R.id.rb_can_upgrade, "field 'classUpgradeTabs'", TabLayout.class);
    target.classUpgradeViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_class_upgrade, "field 'classUpgradeViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoUpgradeFragment target = this.target;
    // target is this binding's only state; null means the binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classUpgradeTabs = null;
    target.classUpgradeViewPager = null;
  }
}
