/*
 * Binds the seven views of one child row in a book order list into BookOrderChildrenViewholder,
 * and unbind sets each of them back to null. Construction must happen on the UI thread and fails
 * at once if the row lacks any of these ids.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class BookOrderChildrenViewholder_ViewBinding implements Unbinder {
  private BookOrderChildrenViewholder target;

  @UiThread
  public BookOrderChildrenViewholder_ViewBinding(BookOrderChildrenViewholder target, View source) {
    this.target = target;

    // These four views are bound as plain View with no type check, so any view class in the layout
    // is accepted.
    target.mTbLeftTop = Utils.findRequiredView(source, R.id.tb_left_top, "field 'mTbLeftTop'");
    target.mTbLeftBottom = Utils.findRequiredView(source, R.id.tb_left_bottom, "field 'mTbLeftBottom'");
    target.mTbLeftCenter = Utils.findRequiredView(source, R.id.tb_left_center, "field 'mTbLeftCenter'");
    target.mViewLine3 = Utils.findRequiredView(source, R.id.view_line3, "field 'mViewLine3'");
    // The typed lookups also check the view's class and throw if it is not a LinearLayout or a
    // TextView respectively.
    target.mLlLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvTimestamp = Utils.findRequiredViewAsType(source, R.id.tv_timestamp, "field 'mTvTimestamp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookOrderChildrenViewholder target = this.target;
    // Calling unbind a second time throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbLeftTop = null;
    target.mTbLeftBottom = null;
    target.mTbLeftCenter = null;
    target.mViewLine3 = null;
    target.mLlLeft = null;
    target.mTvDesc = null;
    target.mTvTimestamp = null;
  }
}
