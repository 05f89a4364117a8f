/*
 * Wires up TopicPayActivity. Eight required views go into its fields, and six of the text views
 * also get a debounced click listener that forwards to the activity's single onClick. Since one
 * method serves all six, it must tell them apart by the clicked view. The views carrying listeners
 * are also kept in this binding's own fields, so unbind can detach the listeners after nulling the
 * activity's fields. Construct and unbind on the UI thread; unbind works only once.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link TopicPayActivity}, in the shape ButterKnife 8.8.1 generates.
 */
public class TopicPayActivity_ViewBinding implements Unbinder {
  private TopicPayActivity target;
  /**
   * Each of these holds a view that received a listener. They stay reachable here after unbind has
   * nulled the activity's fields, and unbind uses them only to remove the listeners.
   */
  private View viewtv_over_years;
  private View viewtv_simulation_test;
  private View viewtv_high_test;
  private View viewtv_rank_test;
  private View viewtv_chapter_practice;
  private View viewtv_pay;

  @UiThread
  public TopicPayActivity_ViewBinding(final TopicPayActivity target, View source) {
    this.target = target;

    // This is reused for each click lookup. Every id looked up below was already bound to a field
    // above, so each of those views is found twice.
    View view;
    target.mPracticeText = Utils.findRequiredViewAsType(source, R.id.tv_chapter_practice, "field 'mPracticeText'", TextView.class);
    target.mOverYearText = Utils.findRequiredViewAsType(source, R.id.tv_over_years, "field 'mOverYearText'", TextView.class);
    target.mHighTestText = Utils.findRequiredViewAsType(source, R.id.tv_high_test, "field 'mHighTestText'", TextView.class);
    target.mSimulationText = Utils.findRequiredViewAsType(source, R.id.tv_simulation_test, "field 'mSimulationText'", TextView.class);
    target.mPayText = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mPayText'", TextView.class);
    target.mTopicRankText = Utils.findRequiredViewAsType(source, R.id.tv_rank_test, "field 'mTopicRankText'", TextView.class);
    target.mPayContent = Utils.findRequiredViewAsType(source, R.id.tv_pay_content, "field 'mPayContent'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // findRequiredView skips the cast because a listener needs only a View. The description names
    // the method, so a missing id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_over_years, "method 'onClick'");
    viewtv_over_years = view;
    // DebouncingOnClickListener ignores further clicks from any such listener until the main
    // thread runs the re-enable it posts after a click, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_simulation_test, "method 'onClick'");
    viewtv_simulation_test = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_high_test, "method 'onClick'");
    viewtv_high_test = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id
            .tv_rank_test, "method 'onClick'");
    viewtv_rank_test = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chapter_practice, "method 'onClick'");
    viewtv_chapter_practice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pay text shares the same onClick as the practice entries. The activity receives the
    // clicked view as p0 and has to branch on its id.
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    viewtv_pay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran. The check comes before any clearing, so nothing is
    // cleared twice.
    TopicPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPracticeText = null;
    target.mOverYearText = null;
    target.mHighTestText = null;
    target.mSimulationText = null;
    target.mPayText = null;
    target.mTopicRankText = null;
    target.mPayContent = null;
    target.mViewPager = null;

    // Each anonymous listener captures the final target. Removing the listeners therefore stops a
    // view that outlives the activity from keeping the activity reachable.
    viewtv_over_years.setOnClickListener(null);
    viewtv_over_years = null;
    viewtv_simulation_test.setOnClickListener(null);
    viewtv_simulation_test = null;
    viewtv_high_test.setOnClickListener(null);
    viewtv_high_test = null;
    viewtv_rank_test.setOnClickListener(null);
    viewtv_rank_test = null;
    viewtv_chapter_practice.setOnClickListener(null);
    viewtv_chapter_practice = null;
    viewtv_pay.setOnClickListener(null);
    viewtv_pay = null;
  }
}
