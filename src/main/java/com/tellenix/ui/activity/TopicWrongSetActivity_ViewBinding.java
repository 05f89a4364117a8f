/*
 * Fills the activity's @BindView fields by looking up each id in a source view, which is the
 * window's decor view when only the activity is given. It fills the @BindString fields from that
 * view's context resources. ButterKnife.bind in onCreate creates it, so every view field is set
 * before listeners are attached. unbind nulls each view field and the stored target, so a second
 * unbind throws IllegalStateException; the string fields keep their values.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.oblelio.waveprogressbar.CircleWaveProgressBar;
import com.xinghengedu.escode.R;

public class TopicWrongSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null check is how a repeated unbind is detected.
   */
  private TopicWrongSetActivity target;

  @UiThread
  public TopicWrongSetActivity_ViewBinding(TopicWrongSetActivity target) {
    // Delegates with the decor view, so the lookups cover the whole window, toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicWrongSetActivity_ViewBinding(TopicWrongSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if an id is missing or the
    // view has another type, so a layout mismatch shows up at bind time rather than later as a
    // null view.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvCountNotHandle = Utils.findRequiredViewAsType(source, R.id.tv_count_not_handle, "field 'mTvCountNotHandle'", TextView.class);
    target.mTvCountHandling = Utils.findRequiredViewAsType(source, R.id.tv_count_handling, "field 'mTvCountHandling'", TextView.class);
    target.mTvCountHandled = Utils.findRequiredViewAsType(source, R.id.tv_count_handled, "field 'mTvCountHandled'", TextView.class);
    target.mTvDescCenter = Utils.findRequiredViewAsType(source, R.id.tv_desc_center, "field 'mTvDescCenter'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressNotHandle = Utils.findRequiredViewAsType(source, R.id.progress_not_handle, "field 'mProgressNotHandle'", CircleWaveProgressBar.class);
    target.mProgressHandling = Utils.findRequiredViewAsType(source, R.id.progress_handling, "field 'mProgressHandling'", CircleWaveProgressBar.class);
    target.mProgressHandled = Utils.findRequiredViewAsType(source, R.id.progress_handled, "field 'mProgressHandled'", CircleWaveProgressBar.class);
    target.mIvStateNotHandledSelected = Utils.findRequiredViewAsType(source, R.id.iv_state_not_handled_selected, "field 'mIvStateNotHandledSelected'", ImageView.class);
    target.mIvStateHandlingSelected = Utils.findRequiredViewAsType(source, R.id.iv_state_handling_selected, "field 'mIvStateHandlingSelected'", ImageView.class);
    target.mIvStateHandledSelected = Utils.findRequiredViewAsType(source, R.id.iv_state_handled_selected, "field 'mIvStateHandledSelected'", ImageView.class);
    target.mIvHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'mIvHelp'", ImageView.class);
    target.mChangeFaces = Utils.findRequiredViewAsType(source, R.id.changeFaces, "field 'mChangeFaces'", ChangingFaces2.class);

    // Strings come from the source view's context, so they follow that context's locale and
    // configuration at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.str_zhangjielianxi = res.getString(R.string.chapter_practice);
    target.str_monikaoshi = res.getString(R.string.practice_exams);
    target.str_linianjingxuan = res.getString(R.string.calendar_years_exams);
    target.str_kaoqinayati = res.getString(R.string.forecase_exams);
    target.str_jinzhunyati = res.getString(R.string.JingZhunYaTiActivity);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be cleared before the views are nulled.
    TopicWrongSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fourteen view fields are cleared; the five string fields stay as they were.
    target.mToolbar = null;
    target.mTvCountNotHandle = null;
    target.mTvCountHandling = null;
    target.mTvCountHandled = null;
    target.mTvDescCenter = null;
    target.mRecyclerView = null;
    target.mProgressNotHandle = null;
    target.mProgressHandling = null;
    target.mProgressHandled = null;
    target.mIvStateNotHandledSelected = null;
    target.mIvStateHandlingSelected = null;
    target.mIvStateHandledSelected = null;
    target.mIvHelp = null;
    target.mChangeFaces = null;
  }
}
