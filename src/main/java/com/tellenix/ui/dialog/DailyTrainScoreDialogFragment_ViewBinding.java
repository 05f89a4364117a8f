/*
 * Connects DailyTrainScoreDialogFragment to its inflated layout. The constructor looks up each
 * view by id into the fragment's fields and attaches debounced click listeners that call the
 * share, wrong-topics and close handlers. It runs from ButterKnife.bind in onCreateView, and
 * unbind, called from onDestroyView, clears the fields and detaches the listeners.
 */
package com.tellenix.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class DailyTrainScoreDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks bindings as cleared.
   */
  private DailyTrainScoreDialogFragment target;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * fragment's fields are nulled.
   */
  private View viewTvLookWrongs;

  private View viewTvShare;

  private View viewIbClose;

  @UiThread
  public DailyTrainScoreDialogFragment_ViewBinding(final DailyTrainScoreDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws with the given description if the id is missing from the layout or the view is not a
    // TextView.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvRightCount = Utils.findRequiredViewAsType(source, R.id.tv_right_count, "field 'tvRightCount'", TextView.class);
    target.tvRightPercent = Utils.findRequiredViewAsType(source, R.id.tv_right_percent, "field 'tvRightPercent'", TextView.class);
    target.tvUsedTime = Utils.findRequiredViewAsType(source, R.id.tv_used_time, "field 'tvUsedTime'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvResultDesc = Utils.findRequiredViewAsType(source, R.id.tv_result_desc, "field 'tvResultDesc'", TextView.class);
    // Fetched as a plain View first because it is both stored in a field and used as the listener
    // host.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onTvShareClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewTvShare = view;
    // Debouncing suppresses rapid repeat clicks, so a double tap does not start sharing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_wrongs, "field 'tvLookWrongs' and method 'onTvLookWrongsClicked'");
    target.tvLookWrongs = Utils.castView(view, R.id.tv_look_wrongs, "field 'tvLookWrongs'", TextView.class);
    viewTvLookWrongs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvLookWrongsClicked();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onIbCloseClicked'");
    target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageView.class);
    viewIbClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIbCloseClicked();
      }
    });
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", ImageView.class);
    target.llAnim = Utils.findRequiredViewAsType(source, R.id.ll_animator, "field 'llAnim'", LinearLayout.class);
    target.ivAnimator1 = Utils.findRequiredViewAsType(source, R.id.iv_animator1, "field 'ivAnimator1'", ImageView.class);
    target.ivAnimator2 = Utils.findRequiredViewAsType(source, R.id.iv_animator2, "field 'ivAnimator2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyTrainScoreDialogFragment target = this.target;
    // A second unbind fails here instead of silently touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScore = null;
    target.tvRightCount = null;
    target.tvRightPercent = null;
    target.tvUsedTime = null;
    target.llTop = null;
    target.tvResultDesc = null;
    target.tvShare = null;
    target.tvLookWrongs = null;
    target.llBottom = null;
    target.ibClose = null;
    target.ivMedal = null;
    target.llAnim = null;
    target.ivAnimator1 = null;
    target.ivAnimator2 = null;

    // Detaching the listeners stops the views from keeping a reference to the fragment.
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewTvLookWrongs.setOnClickListener(null);
    viewTvLookWrongs = null;
    viewIbClose.setOnClickListener(null);
    viewIbClose = null;
  }
}
