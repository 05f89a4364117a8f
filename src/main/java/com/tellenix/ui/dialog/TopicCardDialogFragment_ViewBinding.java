/*
 * Wires TopicCardDialogFragment's view fields to views in its layout and later clears them. The
 * constructor looks up each required view by id, checks its type and assigns it to the fragment.
 * unbind nulls the same fields and forgets the fragment, so each binding can be released only
 * once.
 */
package com.tellenix.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellenix.ui.view.PressAlphaTextView;
import com.xinghengedu.escode.R;

public class TopicCardDialogFragment_ViewBinding implements Unbinder {
  private TopicCardDialogFragment target;

  @UiThread
  public TopicCardDialogFragment_ViewBinding(TopicCardDialogFragment target, View source) {
    this.target = target;

    // A view that is missing or has the wrong type makes findRequiredViewAsType throw. The quoted
    // field name goes into that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTopicInfo = Utils.findRequiredViewAsType(source, R.id.tv_topic_info, "field 'mTvTopicInfo'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvRestart = Utils.findRequiredViewAsType(source, R.id.tv_restart, "field 'mTvRestart'", PressAlphaTextView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", PressAlphaTextView.class);
    target.mLlRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'mLlRight'", LinearLayout.class);
    target.mLlWrong = Utils.findRequiredViewAsType(source, R.id.ll_wrong, "field 'mLlWrong'", LinearLayout.class);
    target.mLlHasAnswer = Utils.findRequiredViewAsType(source, R.id.ll_has_answer, "field 'mLlHasAnswer'", LinearLayout.class);
    target.mLlCurrent = Utils.findRequiredViewAsType(source, R.id.ll_current, "field 'mLlCurrent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second call finds null
    // and throws.
    TopicCardDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so the fragment holds no views after its
    // view is destroyed.
    target.mToolbar = null;
    target.mTvTopicInfo = null;
    target.mRecyclerView = null;
    target.mTvRestart = null;
    target.mTvFinish = null;
    target.mLlRight = null;
    target.mLlWrong = null;
    target.mLlHasAnswer = null;
    target.mLlCurrent = null;
  }
}
