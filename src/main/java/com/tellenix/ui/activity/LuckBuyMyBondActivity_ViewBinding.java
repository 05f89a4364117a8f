/*
 * Binds eight views of a LuckBuyMyBondActivity, including the bond count and use-bond texts, the
 * tabs, pager, toolbar and collapsing app bar, into its fields, and unbind clears them. Only the
 * two-argument constructor exists, so the caller must supply the root view to search. Each lookup
 * throws if the view is missing or has a different type, so the layout must contain every one of
 * them.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.oblelio.views.ChangingFaces2;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link LuckBuyMyBondActivity}, in the shape ButterKnife 8.8.1 generates.
 */
public class LuckBuyMyBondActivity_ViewBinding implements Unbinder {
  private LuckBuyMyBondActivity target;

  @UiThread
  public LuckBuyMyBondActivity_ViewBinding(final LuckBuyMyBondActivity target, View source) {
    // target is kept so that unbind can reach the same activity later.
    this.target = target;

    // The description string names the field and appears only in the exception message when the
    // lookup fails.
    target.mTvMyBondCount = Utils.findRequiredViewAsType(source, R.id.tv_my_bond_count, "field 'mTvMyBondCount'", TextView.class);
    target.mTvUseBond = Utils.findRequiredViewAsType(source, R.id.tv_use_bond, "field 'mTvUseBond'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mChangeFaces2 = Utils.findRequiredViewAsType(source, 2131493053, "field 'mChangeFaces2'", ChangingFaces2.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckBuyMyBondActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the views be released even though the activity object may
    // live on.
    target.mTvMyBondCount = null;
    target.mTvUseBond = null;
    target.mTabLayout = null;
    target.mChangeFaces2 = null;
    target.mViewPager = null;
    target.mToolbar = null;
    target.mAppbar = null;
    target.mCollapsingToolbar = null;
  }
}
