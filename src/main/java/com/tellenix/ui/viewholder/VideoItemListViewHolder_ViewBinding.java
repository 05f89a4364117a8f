/*
 * Connects VideoItemListViewHolder to its row layout. The constructor looks up each required view
 * by id, casts it and writes it into the holder's fields, and routes clicks on the container to
 * onViewClicked. unbind undoes this: it clears the fields and the click listener, and it may run
 * only once.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class VideoItemListViewHolder_ViewBinding implements Unbinder {
  private VideoItemListViewHolder target;

  private View videoListContainerView;

  @UiThread
  public VideoItemListViewHolder_ViewBinding(final VideoItemListViewHolder target, View source) {
    this.target = target;

    View view;
    target.ivPlayState = Utils.findRequiredViewAsType(source, R.id.iv_play_state, "field 'ivPlayState'", ImageView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.tvVideoInfo = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoInfo'", TextView.class);
    // The container is both a field and a click target, so it is found as a plain View first and
    // cast separately; the plain reference is kept so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.video_list_container, "field 'videoListContainer' and method 'onViewClicked'");
    target.videoListContainer = Utils.castView(view, R.id.video_list_container, "field 'videoListContainer'", RelativeLayout.class);
    videoListContainerView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on another, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvDownloadInfo = Utils.findRequiredViewAsType(source, R.id.tv_download_info, "field 'tvDownloadInfo'", TextView.class);
    target.tvVideoProgress = Utils.findRequiredViewAsType(source, R.id.tv_video_progress, "field 'tvVideoProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoItemListViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlayState = null;
    target.tvVideoTitle = null;
    target.tvVideoInfo = null;
    target.videoListContainer = null;
    target.tvDownloadInfo = null;
    target.tvVideoProgress = null;

    videoListContainerView.setOnClickListener(null);
    videoListContainerView = null;
  }
}
