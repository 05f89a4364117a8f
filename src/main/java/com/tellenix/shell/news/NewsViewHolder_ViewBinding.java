/*
 * Finds each row view of a NewsViewHolder by id in the given source view and assigns it to the
 * matching holder field; unbind clears those fields. findRequiredViewAsType fails when an id is
 * missing or has the wrong view type, naming the quoted field in its message. unbind works once: a
 * second call throws IllegalStateException.
 */
package com.tellenix.shell.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.shell1.R;

public class NewsViewHolder_ViewBinding implements Unbinder {
  private NewsViewHolder target;

  @UiThread
  public NewsViewHolder_ViewBinding(NewsViewHolder target, View source) {
    this.target = target;

    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'mTvComments'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.mIvImage = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvDate = null;
    target.mIvType = null;
    target.mTvComments = null;
  }
}
