/*
 * Binds four views of the answer-board chapter-select dialog to its fields and routes taps on the
 * close icon to onViewClicked. unbind undoes all of it. Views are looked up under the dialog
 * window's decor view unless another root is passed in.
 */
package com.tellenix.func.answerboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.xinghengedu.escode.R;

public class AnswerBoardChapterSelectDialog_ViewBinding implements Unbinder {
  private AnswerBoardChapterSelectDialog target;

  private View closeClickView;

  @UiThread
  public AnswerBoardChapterSelectDialog_ViewBinding(AnswerBoardChapterSelectDialog target) {
    // The decor view is the lookup root, so the dialog's content must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerBoardChapterSelectDialog_ViewBinding(final AnswerBoardChapterSelectDialog target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing under source; the quoted text names the
    // field in that error.
    target.changeFace = Utils.findRequiredViewAsType(source, R.id.cf_changefaces_manager, "field 'changeFace'", ChangingFaces2.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'expandableListView'", ExpandableListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUnselected = Utils.findRequiredViewAsType(source, R.id.tv_unselected, "field 'tvUnselected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeClickView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main looper, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerBoardChapterSelectDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeFace = null;
    target.expandableListView = null;
    target.tvTitle = null;
    target.tvUnselected = null;

    // Removing the listener stops the close view from keeping the dialog reachable through the
    // anonymous listener.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
