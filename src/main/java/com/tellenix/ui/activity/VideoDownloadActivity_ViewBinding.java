/*
 * Runs five required lookups and stores the results on VideoDownloadActivity. The one-argument
 * constructor roots the search at the window's decor view, and the other accepts any root. unbind
 * clears the activity's references and can run only once.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

/**
 * Binds VideoDownloadActivity's toolbar, tabs (literal id, pinned as tab_layout), pager and free-space row.
 */
public class VideoDownloadActivity_ViewBinding implements Unbinder {
  private VideoDownloadActivity target;

  @UiThread
  public VideoDownloadActivity_ViewBinding(VideoDownloadActivity target) {
    // The search from the decor view works only after the content layout has been set on the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDownloadActivity_ViewBinding(VideoDownloadActivity target, View source) {
    this.target = target;

    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToobar'", Toolbar.class);
    // Unlike its neighbours, this id is a number. Renaming or regenerating resources updates the
    // other lookups by name but not this one. If no TabLayout has this value, binding throws
    // IllegalStateException.
    target.mTablayout = Utils.findRequiredViewAsType(source, 2131493738, "field 'mTablayout'", TabLayout.class);
    target.mViewpagerDownload = Utils.findRequiredViewAsType(source, R.id.viewpager_download, "field 'mViewpagerDownload'", ViewPager.class);
    target.mTvFreeSpace = Utils.findRequiredViewAsType(source, R.id.tv_free_space, "field 'mTvFreeSpace'", TextView.class);
    // Both the free-space text and its enclosing RelativeLayout are required, so the layout must
    // contain both ids.
    target.mRlFreeSpace = Utils.findRequiredViewAsType(source, R.id.rl_free_space, "field 'mRlFreeSpace'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a second call throws.
    this.target = null;

    target.mToobar = null;
    target.mTablayout = null;
    target.mViewpagerDownload = null;
    target.mTvFreeSpace = null;
    target.mRlFreeSpace = null;
  }
}
