/*
 * Binds the views of VideoItemListFragment's layout to its fields and routes clicks on three views
 * to onViewClicked, then undoes all of it in unbind. The constructor looks up each view by id in
 * the given root and fails if a required view is missing or of the wrong type. It keeps its own
 * references to the clickable views so their listeners can be cleared later. unbind can succeed
 * only once: it throws if the bindings were already cleared, nulls the fragment's view fields and
 * detaches the click listeners.
 */
package com.tellenix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class VideoItemListFragment_ViewBinding implements Unbinder {
  private VideoItemListFragment target;

  private View viewClassUpgrade;

  private View viewEffectContainer;

  private View viewTop;

  @UiThread
  public VideoItemListFragment_ViewBinding(final VideoItemListFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_class_upgrade, "field 'mClassUpgrade' and method 'onViewClicked'");
    target.mClassUpgrade = Utils.castView(view, R.id.iv_class_upgrade, "field 'mClassUpgrade'", ImageView.class);
    viewClassUpgrade = view;
    // DebouncingOnClickListener ignores quick repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mFireEffect = Utils.findRequiredViewAsType(source, R.id.fire_effect, "field 'mFireEffect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fire_effect_container, "field 'mEffectContainer' and method 'onViewClicked'");
    target.mEffectContainer = Utils.castView(view, R.id.fire_effect_container, "field 'mEffectContainer'", FrameLayout.class);
    viewEffectContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ll_top has no field on the fragment; only its click listener is bound, so viewTop is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.ll_top, "method 'onViewClicked'");
    viewTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoItemListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.recyclerView = null;
    target.mClassUpgrade = null;
    target.mFireEffect = null;
    target.mEffectContainer = null;

    // Listeners are removed through the kept views because the fragment's own fields were nulled
    // just above.
    viewClassUpgrade.setOnClickListener(null);
    viewClassUpgrade = null;
    viewEffectContainer.setOnClickListener(null);
    viewEffectContainer = null;
    viewTop.setOnClickListener(null);
    viewTop = null;
  }
}
