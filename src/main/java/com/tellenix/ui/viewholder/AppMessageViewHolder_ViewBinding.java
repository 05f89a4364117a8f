/*
 * ButterKnife view binding for AppMessageViewHolder. The constructor looks up four views in source
 * by id and stores them in the holder's fields, and unbind sets those fields back to null. An
 * instance can be unbound only once.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class AppMessageViewHolder_ViewBinding implements Unbinder {
  private AppMessageViewHolder target;

  @UiThread
  public AppMessageViewHolder_ViewBinding(AppMessageViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view has a different type. The
    // error message includes the quoted field name.
    target.mTvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'mTvBtn'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mIvMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'mIvMark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMessageViewHolder target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, which is what makes the null check above catch any later
    // call.
    this.target = null;

    target.mTvBtn = null;
    target.mTvContent = null;
    target.mTvDate = null;
    target.mIvMark = null;
  }
}
