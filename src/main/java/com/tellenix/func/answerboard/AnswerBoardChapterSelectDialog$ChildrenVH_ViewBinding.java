/*
 * Binds the three views of a chapter topic row from its inflated layout onto a ChildrenVH holder
 * and clears them again. The constructor runs when the holder calls ButterKnife.bind, and unbind
 * may run only once.
 */
package com.tellenix.func.answerboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class AnswerBoardChapterSelectDialog$ChildrenVH_ViewBinding implements Unbinder {
  private AnswerBoardChapterSelectDialog.ChildrenVH target;

  @UiThread
  public AnswerBoardChapterSelectDialog$ChildrenVH_ViewBinding(AnswerBoardChapterSelectDialog.ChildrenVH target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'ivIndicator'", ImageView.class);
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'viewLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerBoardChapterSelectDialog.ChildrenVH target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivIndicator = null;
    target.viewLine = null;
  }
}
