/*
 * Binds the four views NewsDetailActivity uses (toolbar, comment count, bottom bar and status
 * container) by id from the activity's decor view or a given root, and clears those fields again
 * on unbind.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.xinghengedu.escode.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is not found
    // under source or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvCommentsCount = Utils.findRequiredViewAsType(source, R.id.tv_comments_count, "field 'mTvCommentsCount'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mChangeFace = Utils.findRequiredViewAsType(source, R.id.change_face, "field 'mChangeFace'", ChangingFaces2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvCommentsCount = null;
    target.mLlBottom = null;
    target.mChangeFace = null;
  }
}
