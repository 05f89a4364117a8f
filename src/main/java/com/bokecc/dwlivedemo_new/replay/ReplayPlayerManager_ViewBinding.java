/*
 * Binds views from a replay player layout to fields of a ReplayPlayerManager and routes clicks on
 * its back, play, speed and full-screen views to the target's onClick. The constructor looks up
 * every view by id inside the given source view and assigns it to the target. It keeps the four
 * clickable views in its own fields so that unbind can detach exactly the listeners it attached.
 * unbind clears every bound field and listener, then drops the target, so each instance can be
 * unbound only once after construction.
 */
package com.bokecc.dwlivedemo_new.replay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.dwlivedemo_new.R;

/**
 * One instance serves one target. It stays valid from construction until the first unbind call.
 */
public class ReplayPlayerManager_ViewBinding<T extends ReplayPlayerManager> implements Unbinder {
  @UiThread
  public ReplayPlayerManager_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type. The quoted string names the field in that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.replay_title, "field 'mTitle'", TextView.class);
    target.playControlBottom = Utils.findRequiredViewAsType(source, R.id.replay_play_control_bottom, "field 'playControlBottom'", LinearLayout.class);
    target.playControlTop = Utils.findRequiredViewAsType(source, R.id.replay_play_control_top, "field 'playControlTop'", LinearLayout.class);
    target.playControlTopLeftLayout = Utils.findRequiredViewAsType(source, R.id.replay_play_control_top_left, "field 'playControlTopLeftLayout'", LinearLayout.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.replay_current_time, "field 'currentTime'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.replay_duration, "field 'durationTextView'", TextView.class);
    // The lookup and the cast are split so the same View reference can be stored both in the
    // target field and in the local field used later to remove its listener.
    view = Utils.findRequiredView(source, R.id.replay_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.replay_back, "field 'back'", ImageView.class);
    view2131493258 = view;
    // The debouncing listener drops rapid repeat clicks. All four listeners call the same
    // target.onClick, so that method must tell the views apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.replay_play_icon, "field 'playIcon' and method 'onClick'");
    target.playIcon = Utils.castView(view, R.id.replay_play_icon, "field 'playIcon'", ImageView.class);
    view2131493265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.replay_progressbar, "field 'playSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.replay_speed, "field 'playSpeed' and method 'onClick'");
    target.playSpeed = Utils.castView(view, R.id.replay_speed, "field 'playSpeed'", Button.class);
    view2131493268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.replay_full_screen, "field 'fullScreen' and method 'onClick'");
    target.fullScreen = Utils.castView(view, R.id.replay_full_screen, "field 'fullScreen'", ImageView.class);
    view2131493261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch_window, "field 'ivSwitch'", ImageView.class);
    target.ivPPT = Utils.findRequiredViewAsType(source, R.id.iv_switch_ppt, "field 'ivPPT'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_switch_video, "field 'ivVideo'", ImageView.class);
    // rightView is bound as a plain View, so no cast or type check is applied.
    target.rightView = Utils.findRequiredView(source, R.id.ll_pc_land_right_layout, "field 'rightView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. This check throws a clear error before the view
    // fields would cause a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.playControlBottom = null;
    target.playControlTop = null;
    target.playControlTopLeftLayout = null;
    target.currentTime = null;
    target.durationTextView = null;
    target.back = null;
    target.playIcon = null;
    target.playSeekBar = null;
    target.playSpeed = null;
    target.fullScreen = null;
    target.ivSwitch = null;
    target.ivPPT = null;
    target.ivVideo = null;
    target.rightView = null;

    // The anonymous listeners capture target. Clearing them stops the views from holding the
    // manager after unbinding.
    view2131493258.setOnClickListener(null);
    view2131493258 = null;
    view2131493265.setOnClickListener(null);
    view2131493265 = null;
    view2131493268.setOnClickListener(null);
    view2131493268 = null;
    view2131493261.setOnClickListener(null);
    view2131493261 = null;

    // Clearing target last arms the guard at the start of unbind against repeat calls.
    this.target = null;
  }

  protected T target;

  /**
   * These four fields hold the clickable views in the order the constructor found them: back, play
   * icon, speed, full screen.
   */
  private View view2131493258;

  private View view2131493265;

  private View view2131493268;

  private View view2131493261;
}
