/*
 * Binds a chapter group row's title and indicator views onto a ParentVH holder and nulls them on
 * unbind. The binding keeps the holder until unbind, which may run only once.
 */
package com.tellenix.func.answerboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class AnswerBoardChapterSelectDialog$ParentVH_ViewBinding implements Unbinder {
  private AnswerBoardChapterSelectDialog.ParentVH target;

  @UiThread
  public AnswerBoardChapterSelectDialog$ParentVH_ViewBinding(AnswerBoardChapterSelectDialog.ParentVH target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'ivIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerBoardChapterSelectDialog.ParentVH target = this.target;
    // A repeated unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivIndicator = null;
  }
}
