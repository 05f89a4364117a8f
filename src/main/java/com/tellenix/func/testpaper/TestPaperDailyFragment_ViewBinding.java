/*
 * Binds each @BindView field of TestPaperDailyFragment to its view in the inflated layout and
 * clears them again on unbind. The fragment's ButterKnife.bind call in bindInflatedView returns an
 * instance of this class, which the fragment keeps as its Unbinder and calls from onDestroyView.
 */
package com.tellenix.func.testpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.xinghengedu.escode.R;

public class TestPaperDailyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private TestPaperDailyFragment target;

  @UiThread
  public TestPaperDailyFragment_ViewBinding(TestPaperDailyFragment target, View source) {
    this.target = target;

    target.mChangeFace = Utils.findRequiredViewAsType(source, R.id.changeFaces, "field 'mChangeFace'", ChangingFaces2.class);
    target.tvJoinState = Utils.findRequiredViewAsType(source, R.id.tv_join_state, "field 'tvJoinState'", TextView.class);
    target.tvTestRank = Utils.findRequiredViewAsType(source, R.id.tv_test_rank, "field 'tvTestRank'", TextView.class);
    target.mLevelView = Utils.findRequiredViewAsType(source, R.id.ll_line_view, "field 'mLevelView'", LinearLayout.class);
    target.mCircleTop = Utils.findRequiredViewAsType(source, R.id.iv_circle_top, "field 'mCircleTop'", ImageView.class);
    target.mCircleImage = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mCircleImage'", ImageView.class);
    target.llLevelLine = Utils.findRequiredViewAsType(source, R.id.ll_level_line, "field 'llLevelLine'", LinearLayout.class);
    target.mLevelLayout = Utils.findRequiredViewAsType(source, R.id.rl_level, "field 'mLevelLayout'", RelativeLayout.class);
    target.tvRightCount = Utils.findRequiredViewAsType(source, R.id.tv_right_count, "field 'tvRightCount'", TextView.class);
    target.tvTestTime = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'tvTestTime'", TextView.class);
    target.tvRightRate = Utils.findRequiredViewAsType(source, R.id.tv_right_rate, "field 'tvRightRate'", TextView.class);
    target.mUserDetailLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_detail, "field 'mUserDetailLayout'", LinearLayout.class);
    target.ivDashLine = Utils.findRequiredViewAsType(source, R.id.iv_dash_line, "field 'ivDashLine'", ImageView.class);
    target.ivTestState = Utils.findRequiredViewAsType(source, R.id.iv_test_state, "field 'ivTestState'", ImageView.class);
    target.llTestCompetition = Utils.findRequiredViewAsType(source, R.id.ll_test_user_info, "field 'llTestCompetition'", LinearLayout.class);
    target.mDailyRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_everyday_list, "field 'mDailyRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'mNestScrollView'", NestedScrollView.class);
    target.mUserLayout = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'mUserLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TestPaperDailyFragment target = this.target;
    // A second unbind finds target null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChangeFace = null;
    target.tvJoinState = null;
    target.tvTestRank = null;
    target.mLevelView = null;
    target.mCircleTop = null;
    target.mCircleImage = null;
    target.llLevelLine = null;
    target.mLevelLayout = null;
    target.tvRightCount = null;
    target.tvTestTime = null;
    target.tvRightRate = null;
    target.mUserDetailLayout = null;
    target.ivDashLine = null;
    target.ivTestState = null;
    target.llTestCompetition = null;
    target.mDailyRecyclerView = null;
    target.swipeRefresh = null;
    target.mNestScrollView = null;
    target.mUserLayout = null;
  }
}
