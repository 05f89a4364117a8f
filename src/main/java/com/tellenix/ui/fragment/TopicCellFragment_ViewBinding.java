/*
 * Looks up each view of a topic cell layout in the given source view and stores it in the matching
 * field of the TopicCellFragment. It also wires the comment, add-note and feedback-error views so
 * their clicks reach the fragment's single onClick(View). Those three clickable views are kept
 * here as well, because unbind must detach their listeners after it has nulled the fragment's
 * fields. The constructor runs on the UI thread with an inflated view tree; unbind may then be
 * called once, and a second call throws.
 */
package com.tellenix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellenix.ui.view.TopicWrongIndicatorView;
import com.xinghengedu.escode.R;

public class TopicCellFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as already cleared, which is
   * how a second unbind call is detected.
   */
  private TopicCellFragment target;

  /**
   * Raw references to the three clickable views, kept only so unbind can remove their click
   * listeners even after the fragment's own fields are nulled.
   */
  private View tvCommentsView;
  private View tvAddnoteView;
  private View feedbackErrorView;

  @UiThread
  public TopicCellFragment_ViewBinding(final TopicCellFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is absent from the
    // source tree, so a layout missing any of these views cannot be bound silently.
    target.mTvTopicType = Utils.findRequiredViewAsType(source, R.id.tv_topic_type, "field 'mTvTopicType'", TextView.class);
    target.mTvTopicProgress = Utils.findRequiredViewAsType(source, R.id.tv_topic_progress, "field 'mTvTopicProgress'", TextView.class);
    target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
    target.mLlTopicMain = Utils.findRequiredViewAsType(source, R.id.ll_topic_main, "field 'mLlTopicMain'", LinearLayout.class);
    target.mAppCompatRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'mAppCompatRatingBar'", AppCompatRatingBar.class);
    // Found as a plain View first and cast separately, since the same uncast reference is also
    // stored in tvCommentsView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_comments, "field 'mTvComments' and method 'onClick'");
    target.mTvComments = Utils.castView(view, R.id.tv_comments, "field 'mTvComments'", TextView.class);
    tvCommentsView = view;
    // The debouncing listener drops rapid repeat clicks; all three clickable views route to the
    // same target.onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
    target.mTvTrueAnswer = Utils.findRequiredViewAsType(source, R.id.tv_true_answer, "field 'mTvTrueAnswer'", TextView.class);
    target.mTvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'mTvMyAnswer'", TextView.class);
    target.mTvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'mTvCollectCount'", TextView.class);
    target.mTvWrongRate = Utils.findRequiredViewAsType(source, R.id.tv_wrong_rate, "field 'mTvWrongRate'", TextView.class);
    target.mAnalyse = Utils.findRequiredViewAsType(source, R.id.analyse, "field 'mAnalyse'", TextView.class);
    target.mTvAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'mTvAnalysis'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_addnote, "field 'mTvAddnote' and method 'onClick'");
    target.mTvAddnote = Utils.castView(view, R.id.tv_addnote, "field 'mTvAddnote'", TextView.class);
    tvAddnoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMyNote = Utils.findRequiredViewAsType(source, R.id.tv_my_note, "field 'mTvMyNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_feedback_error, "field 'mBtnFeedbackError' and method 'onClick'");
    target.mBtnFeedbackError = Utils.castView(view, R.id.btn_feedback_error, "field 'mBtnFeedbackError'", TextView.class);
    feedbackErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlDown = Utils.findRequiredViewAsType(source, R.id.ll_down, "field 'mLlDown'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    // Bound without a type check, so any View subclass in the layout is accepted for this field.
    target.mLlTopLine = Utils.findRequiredView(source, R.id.ll_top_line, "field 'mLlTopLine'");
    target.mTopicWrongIndicator = Utils.findRequiredViewAsType(source, R.id.topic_wrong_indicator, "field 'mTopicWrongIndicator'", TopicWrongIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicCellFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so from here on any later unbind call hits the check above and throws.
    this.target = null;

    target.mTvTopicType = null;
    target.mTvTopicProgress = null;
    target.mTvTopic = null;
    target.mLlTopicMain = null;
    target.mAppCompatRatingBar = null;
    target.mTvComments = null;
    target.mTvAnswer = null;
    target.mTvTrueAnswer = null;
    target.mTvMyAnswer = null;
    target.mTvCollectCount = null;
    target.mTvWrongRate = null;
    target.mAnalyse = null;
    target.mTvAnalysis = null;
    target.mTvAddnote = null;
    target.mTvMyNote = null;
    target.mBtnFeedbackError = null;
    target.mLlDown = null;
    target.mScrollView = null;
    target.mLlTopLine = null;
    target.mTopicWrongIndicator = null;

    // Listeners are detached through the kept references because the fragment's fields were nulled
    // above; this also drops each anonymous listener's captured reference to the fragment.
    tvCommentsView.setOnClickListener(null);
    tvCommentsView = null;
    tvAddnoteView.setOnClickListener(null);
    tvAddnoteView = null;
    feedbackErrorView.setOnClickListener(null);
    feedbackErrorView = null;
  }
}
