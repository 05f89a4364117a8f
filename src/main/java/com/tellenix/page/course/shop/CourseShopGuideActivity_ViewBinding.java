/*
 * Butter Knife binding for CourseShopGuideActivity. The constructor looks up fifteen views by id
 * under a root view and stores them in the activity's fields, and unbind() later nulls the same
 * fields. The binding holds the target until unbind, and unbind can succeed only once per
 * instance.
 */
package com.tellenix.page.course.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.tellenix.ui.view.MyTabLayout;
import com.tellenix.ui.view.ShoppingBottomFunctionView;
import com.xinghengedu.escode.R;

public class CourseShopGuideActivity_ViewBinding implements Unbinder {
    private CourseShopGuideActivity target;

    @UiThread
    public CourseShopGuideActivity_ViewBinding(CourseShopGuideActivity target) {
        // The one-argument form searches the whole window through its decor view, so the
        // activity's content view must already be set, otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseShopGuideActivity_ViewBinding(CourseShopGuideActivity target, View source) {
        // Kept so unbind() knows which activity to clear; it also marks whether the bindings are
        // still live.
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class; the quoted text names the field in that error.
        target.mTvAudition = Utils.findRequiredViewAsType(source, R.id.tv_audition, "field 'mTvAudition'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        target.mCollToolbarLayout = Utils.findRequiredViewAsType(source, R.id.coll_toolbar_layout, "field 'mCollToolbarLayout'", CollapsingToolbarLayout.class);
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MyTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        // The field mIbShare is filled from the view with id iv_share, so the field name and the
        // id differ here.
        target.mIbShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIbShare'", ImageView.class);
        target.mIbBack1 = Utils.findRequiredViewAsType(source, R.id.ib_back1, "field 'mIbBack1'", ImageView.class);
        target.mIbBack2 = Utils.findRequiredViewAsType(source, R.id.ib_back2, "field 'mIbBack2'", ImageView.class);
        target.mChangeFaces2 = Utils.findRequiredViewAsType(source, R.id.changeFaces2, "field 'mChangeFaces2'", ChangingFaces2.class);
        target.mShoppingBottomFunction = Utils.findRequiredViewAsType(source, R.id.shopping_bottom_function, "field 'mShoppingBottomFunction'", ShoppingBottomFunctionView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading into a local and nulling this.target first makes a second call throw instead of
        // clearing twice.
        CourseShopGuideActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field drops the activity's references to its views after unbinding.
        target.mTvAudition = null;
        target.mTvTitle = null;
        target.mRlTop = null;
        target.mIvCover = null;
        target.mCollToolbarLayout = null;
        target.mAppBar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mLlMain = null;
        target.mCoordinatorLayout = null;
        target.mIbShare = null;
        target.mIbBack1 = null;
        target.mIbBack2 = null;
        target.mChangeFaces2 = null;
        target.mShoppingBottomFunction = null;
    }
}
