/*
 * Wires VideoSelectDownloadActivity's annotated fields and click handler to its views. The
 * constructor looks up each required view by id and stores it in the activity's field. It also
 * attaches debounced click listeners to the definition and download-manager views, and both
 * listeners call the activity's onClick. unbind undoes all of this.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class VideoSelectDownloadActivity_ViewBinding implements Unbinder {
  private VideoSelectDownloadActivity target;

  private View viewSelectDefinition;

  private View viewDownloadManager;

  @UiThread
  public VideoSelectDownloadActivity_ViewBinding(VideoSelectDownloadActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSelectDownloadActivity_ViewBinding(final VideoSelectDownloadActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvFreeSpace = Utils.findRequiredViewAsType(source, R.id.tv_free_space, "field 'mTvFreeSpace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_definition, "field 'mTvSelectDefinition' and method 'onClick'");
    target.mTvSelectDefinition = Utils.castView(view, R.id.tv_select_definition, "field 'mTvSelectDefinition'", TextView.class);
    // Kept so unbind can remove the listener.
    viewSelectDefinition = view;
    // Debouncing drops a repeated click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRlFreeSpace = Utils.findRequiredViewAsType(source, R.id.rl_free_space, "field 'mRlFreeSpace'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_download_manager, "field 'mTvDownloadManager' and method 'onClick'");
    target.mTvDownloadManager = Utils.castView(view, R.id.tv_download_manager, "field 'mTvDownloadManager'", TextView.class);
    viewDownloadManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandablelistview, "field 'mExpandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSelectDownloadActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvFreeSpace = null;
    target.mTvSelectDefinition = null;
    target.mRlFreeSpace = null;
    target.mTvDownloadManager = null;
    target.mExpandableListView = null;

    // Listeners are removed so the views no longer call into the activity.
    viewSelectDefinition.setOnClickListener(null);
    viewSelectDefinition = null;
    viewDownloadManager.setOnClickListener(null);
    viewDownloadManager = null;
  }
}
