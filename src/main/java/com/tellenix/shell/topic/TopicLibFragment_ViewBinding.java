/*
 * Binds the views of a TopicLibFragment layout to the fragment's fields and routes clicks on nine
 * of them to the fragment's handler methods, and unbind undoes both. The constructor looks up each
 * view by id inside the source view and casts it to the field's type. For each clickable view it
 * keeps the reference in a private field and attaches a debouncing listener that calls the
 * matching method on the target. unbind may succeed only once per binding: it nulls the target's
 * view fields, detaches every listener it set, and a second call throws.
 */
package com.tellenix.shell.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.tellenix.contract.widget.banner.ESBanner;
import com.xinghengedu.shell1.R;

/**
 * Holds the fragment and the clickable views between construction and unbind, because unbind needs
 * both to undo the binding.
 */
public class TopicLibFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is how unbind recognises a
   * repeated call.
   */
  private TopicLibFragment target;

  /**
   * The tv_collect view, kept only so unbind can remove the click listener attached to it.
   */
  private View view2131296744;

  /**
   * The tv_wrong view, kept so unbind can detach its listener.
   */
  private View view2131296834;

  /**
   * The tv_notes view, kept so unbind can detach its listener.
   */
  private View view2131296832;

  /**
   * The tv_pay view, kept so unbind can detach its listener.
   */
  private View view2131296831;

  /**
   * The rl_chapter_practice view, kept so unbind can detach its listener.
   */
  private View view2131296770;

  /**
   * The rl_high_exams view, kept so unbind can detach its listener.
   */
  private View view2131296789;

  /**
   * The rl_practice_exam view, kept so unbind can detach its listener.
   */
  private View view2131296799;

  /**
   * The rl_calendar_year_exams view, kept so unbind can detach its listener.
   */
  private View view2131296778;

  /**
   * The rl_forecast_exams view, kept so unbind can detach its listener.
   */
  private View view2131296787;

  @UiThread
  public TopicLibFragment_ViewBinding(final TopicLibFragment target, View source) {
    this.target = target;

    // Reused scratch reference for the views that need both a field and a click listener.
    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ESBanner.class);
    target.mCpCircleProgress = Utils.findRequiredViewAsType(source, R.id.cp_circle_progress, "field 'mCpCircleProgress'", CircleProgressBar.class);
    target.mSpaceCenterTop = Utils.findRequiredViewAsType(source, R.id.space_center_top, "field 'mSpaceCenterTop'", Space.class);
    target.mTvTopicProgress = Utils.findRequiredViewAsType(source, R.id.tv_topic_progress, "field 'mTvTopicProgress'", TextView.class);
    target.mTvChapterProgress = Utils.findRequiredViewAsType(source, R.id.tv_chapter_progress, "field 'mTvChapterProgress'", TextView.class);
    target.mIvDoTopic = Utils.findRequiredViewAsType(source, R.id.iv_do_topic, "field 'mIvDoTopic'", ImageView.class);
    target.mRlTopicRecorder = Utils.findRequiredViewAsType(source, R.id.rl_topic_recorder, "field 'mRlTopicRecorder'", RelativeLayout.class);
    // Clickable views are found untyped first, so that the same reference can be cast into the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect' and method 'onMTvCollectClicked'");
    target.mTvCollect = Utils.castView(view, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    view2131296744 = view;
    // A debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, so it keeps the fragment reachable until unbind
        // removes it.
        target.onMTvCollectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wrong, "field 'mTvWrong' and method 'onMTvWrongClicked'");
    target.mTvWrong = Utils.castView(view, R.id.tv_wrong, "field 'mTvWrong'", TextView.class);
    view2131296834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvWrongClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notes, "field 'mTvNotes' and method 'onMTvNotesClicked'");
    target.mTvNotes = Utils.castView(view, R.id.tv_notes, "field 'mTvNotes'", TextView.class);
    view2131296832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvNotesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onMTvPayClicked'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    view2131296831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvPayClicked();
      }
    });
    // Views bound as fields only, without a click handler, are fetched and cast in a single step.
    target.mSpaceCenter2 = Utils.findRequiredViewAsType(source, R.id.space_center_2, "field 'mSpaceCenter2'", Space.class);
    target.mTvChapterPractice = Utils.findRequiredViewAsType(source, R.id.tv_chapter_practice, "field 'mTvChapterPractice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_chapter_practice, "field 'mRlChapterPractice' and method 'onMRlChapterPracticeClicked'");
    target.mRlChapterPractice = Utils.castView(view, R.id.rl_chapter_practice, "field 'mRlChapterPractice'", RelativeLayout.class);
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMRlChapterPracticeClicked();
      }
    });
    target.mSpaceCenter3 = Utils.findRequiredViewAsType(source, R.id.space_center_3, "field 'mSpaceCenter3'", Space.class);
    target.mTvHighTest = Utils.findRequiredViewAsType(source, R.id.tv_high_test, "field 'mTvHighTest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_high_exams, "field 'mRlHighExams' and method 'onMRlHighExamsClicked'");
    target.mRlHighExams = Utils.castView(view, R.id.rl_high_exams, "field 'mRlHighExams'", RelativeLayout.class);
    view2131296789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMRlHighExamsClicked();
      }
    });
    target.mTvPaperTest = Utils.findRequiredViewAsType(source, R.id.tv_paper_test, "field 'mTvPaperTest'", TextView.class);
    target.mTvJoinTestCount = Utils.findRequiredViewAsType(source, R.id.tv_join_test_count, "field 'mTvJoinTestCount'", TextView.class);
    target.mIvRotateState = Utils.findRequiredViewAsType(source, R.id.iv_rotate_state, "field 'mIvRotateState'", ImageView.class);
    target.mRlPaperTest = Utils.findRequiredViewAsType(source, R.id.rl_paper_test, "field 'mRlPaperTest'", RelativeLayout.class);
    target.mTvPracticeExam = Utils.findRequiredViewAsType(source, R.id.tv_practice_exam, "field 'mTvPracticeExam'", TextView.class);
    target.mTvPracticeExamSub = Utils.findRequiredViewAsType(source, R.id.tv_practice_exam_sub, "field 'mTvPracticeExamSub'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_practice_exam, "field 'mRlPracticeExam' and method 'onMRlPracticeExamClicked'");
    target.mRlPracticeExam = Utils.castView(view, R.id.rl_practice_exam, "field 'mRlPracticeExam'", RelativeLayout.class);
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMRlPracticeExamClicked();
      }
    });
    target.mTvCalendarYearsExams = Utils.findRequiredViewAsType(source, R.id.tv_calendar_years_exams, "field 'mTvCalendarYearsExams'", TextView.class);
    target.mTvCalendarYearsExamsSub = Utils.findRequiredViewAsType(source, R.id.tv_calendar_years_exams_sub, "field 'mTvCalendarYearsExamsSub'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_calendar_year_exams, "field 'mRlCalendarYearExams' and method 'onMRlCalendarYearExamsClicked'");
    target.mRlCalendarYearExams = Utils.castView(view, R.id.rl_calendar_year_exams, "field 'mRlCalendarYearExams'", RelativeLayout.class);
    view2131296778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMRlCalendarYearExamsClicked();
      }
    });
    target.mTvForecastExams = Utils.findRequiredViewAsType(source, R.id.tv_forecast_exams, "field 'mTvForecastExams'", TextView.class);
    target.mTvForecastExamsSub = Utils.findRequiredViewAsType(source, R.id.tv_forecast_exams_sub, "field 'mTvForecastExamsSub'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_forecast_exams, "field 'mRlForecastExams' and method 'onMRlForecastExamsClicked'");
    target.mRlForecastExams = Utils.castView(view, R.id.rl_forecast_exams, "field 'mRlForecastExams'", RelativeLayout.class);
    view2131296787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMRlForecastExamsClicked();
      }
    });
    // The last lookup; by this point all 31 target fields have been assigned.
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
  }

  /**
   * Marked CallSuper, so any override must still run this body for the listeners to be detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local so that this.target can be cleared first while the fragment's
    // fields are still reachable.
    TopicLibFragment target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from holding views of a layout that is being torn
    // down.
    target.mBanner = null;
    target.mCpCircleProgress = null;
    target.mSpaceCenterTop = null;
    target.mTvTopicProgress = null;
    target.mTvChapterProgress = null;
    target.mIvDoTopic = null;
    target.mRlTopicRecorder = null;
    target.mTvCollect = null;
    target.mTvWrong = null;
    target.mTvNotes = null;
    target.mTvPay = null;
    target.mSpaceCenter2 = null;
    target.mTvChapterPractice = null;
    target.mRlChapterPractice = null;
    target.mSpaceCenter3 = null;
    target.mTvHighTest = null;
    target.mRlHighExams = null;
    target.mTvPaperTest = null;
    target.mTvJoinTestCount = null;
    target.mIvRotateState = null;
    target.mRlPaperTest = null;
    target.mTvPracticeExam = null;
    target.mTvPracticeExamSub = null;
    target.mRlPracticeExam = null;
    target.mTvCalendarYearsExams = null;
    target.mTvCalendarYearsExamsSub = null;
    target.mRlCalendarYearExams = null;
    target.mTvForecastExams = null;
    target.mTvForecastExamsSub = null;
    target.mRlForecastExams = null;
    target.mLlMain = null;

    // Each listener holds the fragment, so it is removed from its view before the stored view
    // reference is dropped.
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
    view2131296834.setOnClickListener(null);
    view2131296834 = null;
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296789.setOnClickListener(null);
    view2131296789 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
  }
}
