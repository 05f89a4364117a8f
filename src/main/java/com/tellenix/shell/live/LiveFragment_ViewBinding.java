/*
 * Binds LiveFragment's five view fields to the views with matching ids in the inflated layout, and
 * clears them again on unbind. ButterKnife.bind in onCreateView creates this binding, and
 * onDestroyView calls unbind.
 */
package com.tellenix.shell.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.tellenix.contract.widget.swipe_refresh.ESSwipeRefreshLayout;
import com.xinghengedu.shell1.R;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  @UiThread
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if an id is missing or has the wrong view type,
    // naming the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLookHistory = Utils.findRequiredViewAsType(source, R.id.tv_look_history, "field 'tvLookHistory'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.changeFaces = Utils.findRequiredViewAsType(source, R.id.changeFaces, "field 'changeFaces'", ChangingFaces2.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", ESSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // The target is cleared after the first unbind, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLookHistory = null;
    target.recyclerView = null;
    target.changeFaces = null;
    target.swipeRefresh = null;
  }
}
