/*
 * Binds the views of a portrait live-play layout to the fields of a PcLivePortraitViewManager,
 * wires their click handling, and undoes both on demand. The constructor finds each required view
 * by id under the source view and casts it to the field's type. For five clickable views it also
 * attaches a debouncing listener that forwards to the target's onClick or showLandscapeLayout, and
 * keeps that view in a private field. unbind reverses all of this: it nulls every target field,
 * detaches the five listeners and drops the target, so it works once per binding.
 */
package com.bokecc.dwlivedemo_new.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.dwlivedemo_new.R;

public class PcLivePortraitViewManager_ViewBinding<T extends PcLivePortraitViewManager> implements Unbinder {
  /**
   * Kept so unbind can clear the target's fields; it is null after unbinding, which is how a
   * second unbind call is detected.
   */
  protected T target;

  /**
   * Each clickable view is held here as well as on the target, because unbind nulls the target's
   * fields before it removes the listeners.
   */
  private View view2131493139;

  private View view2131493387;

  private View view2131493137;

  private View view2131493138;

  private View view2131493140;

  /**
   * Every id used here must exist under source with the expected type, or findRequiredView or
   * castView throws; any fields assigned before the failure stay set.
   */
  @UiThread
  public PcLivePortraitViewManager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_portrait_live_top_layout, "field 'mTopLayout'", RelativeLayout.class);
    // Each view is looked up once and then cast, and the description names both the field and the
    // method so a lookup error reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_portrait_live_close, "field 'ivPortraitLiveClose' and method 'onClick'");
    target.ivPortraitLiveClose = Utils.castView(view, R.id.iv_portrait_live_close, "field 'ivPortraitLiveClose'", ImageView.class);
    view2131493139 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Four views share target.onClick, which must tell them apart by the view passed in, for
        // example by its id.
        target.onClick(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_portrait_live_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_portrait_live_announce, "field 'tvPortraitLiveAnnounce' and method 'onClick'");
    target.tvPortraitLiveAnnounce = Utils.castView(view, R.id.tv_portrait_live_announce, "field 'tvPortraitLiveAnnounce'", TextView.class);
    view2131493387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivAnnounceNew = Utils.findRequiredViewAsType(source, R.id.iv_portrait_announce_new, "field 'ivAnnounceNew'", ImageView.class);
    target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_portrait_live_right_layout, "field 'mRightLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_portrait_live_change_audio_video, "field 'ivChangeAudioVideo' and method 'onClick'");
    target.ivChangeAudioVideo = Utils.castView(view, R.id.iv_portrait_live_change_audio_video, "field 'ivChangeAudioVideo'", ImageView.class);
    view2131493137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_portrait_live_change_line, "field 'ivPortraitLiveChangeLine' and method 'onClick'");
    target.ivPortraitLiveChangeLine = Utils.castView(view, R.id.iv_portrait_live_change_line, "field 'ivPortraitLiveChangeLine'", ImageView.class);
    view2131493138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_portrait_live_full, "field 'ivFullScreen' and method 'showLandscapeLayout'");
    target.ivFullScreen = Utils.castView(view, R.id.iv_portrait_live_full, "field 'ivFullScreen'", ImageView.class);
    view2131493140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other clickable views, the full-screen icon is routed to showLandscapeLayout.
        target.showLandscapeLayout(v);
      }
    });
    // The remaining views only get their fields set; no listener is attached to them.
    target.mLeftLayout = Utils.findRequiredViewAsType(source, R.id.ll_portrait_live_left_layout, "field 'mLeftLayout'", LinearLayout.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch_window, "field 'ivSwitch'", ImageView.class);
    target.tvPortraitLiveUserCount = Utils.findRequiredViewAsType(source, R.id.tv_portrait_live_user_count, "field 'tvPortraitLiveUserCount'", TextView.class);
    target.rlPcPortraitLayout = Utils.findRequiredViewAsType(source, R.id.rl_pc_portrait_layout, "field 'rlPcPortraitLayout'", RelativeLayout.class);
    target.ivPPT = Utils.findRequiredViewAsType(source, R.id.iv_enable_ppt, "field 'ivPPT'", ImageView.class);
  }

  /**
   * A second call throws IllegalStateException, because target is null after the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopLayout = null;
    target.ivPortraitLiveClose = null;
    target.mTitle = null;
    target.tvPortraitLiveAnnounce = null;
    target.ivAnnounceNew = null;
    target.mRightLayout = null;
    target.ivChangeAudioVideo = null;
    target.ivPortraitLiveChangeLine = null;
    target.ivFullScreen = null;
    target.mLeftLayout = null;
    target.ivSwitch = null;
    target.tvPortraitLiveUserCount = null;
    target.rlPcPortraitLayout = null;
    target.ivPPT = null;

    // Removing the listeners drops the anonymous listeners' references to target, so the bound
    // views no longer hold the manager.
    view2131493139.setOnClickListener(null);
    view2131493139 = null;
    view2131493387.setOnClickListener(null);
    view2131493387 = null;
    view2131493137.setOnClickListener(null);
    view2131493137 = null;
    view2131493138.setOnClickListener(null);
    view2131493138 = null;
    view2131493140.setOnClickListener(null);
    view2131493140 = null;

    // Cleared last, so the null check above rejects any later unbind.
    this.target = null;
  }
}
