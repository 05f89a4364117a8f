/*
 * Binds LuckBuyJoinStateActivity's annotated fields to views found in a layout and wires the
 * tv_join_game click to onJoinGameClick; unbind reverses this by clearing every field and
 * detaching the click listener.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.tellenix.ui.view.PressAlphaTextView;
import com.xinghengedu.escode.R;

public class LuckBuyJoinStateActivity_ViewBinding implements Unbinder {
  private LuckBuyJoinStateActivity target;

  private View joinGameView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public LuckBuyJoinStateActivity_ViewBinding(LuckBuyJoinStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckBuyJoinStateActivity_ViewBinding(final LuckBuyJoinStateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, putting the
    // quoted field name in the message.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mTvJoinSuccess = Utils.findRequiredViewAsType(source, R.id.tv_join_success, "field 'mTvJoinSuccess'", TextView.class);
    target.mTvJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_join_num, "field 'mTvJoinNum'", TextView.class);
    target.mTvOpenGameTime = Utils.findRequiredViewAsType(source, R.id.tv_open_game_time, "field 'mTvOpenGameTime'", TextView.class);
    target.mTvLookOpeningState = Utils.findRequiredViewAsType(source, R.id.tv_look_opening_state, "field 'mTvLookOpeningState'", PressAlphaTextView.class);
    target.mTvGameSampleRole = Utils.findRequiredViewAsType(source, R.id.tv_game_sample_role, "field 'mTvGameSampleRole'", TextView.class);
    target.mTvPlayAgain = Utils.findRequiredViewAsType(source, R.id.tv_play_again, "field 'mTvPlayAgain'", TextView.class);
    // A single lookup serves both the field and onJoinGameClick. The description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.tv_join_game, "field 'mTvJoinGame' and method 'onJoinGameClick'");
    target.mTvJoinGame = Utils.castView(view, R.id.tv_join_game, "field 'mTvJoinGame'", PressAlphaTextView.class);
    // Kept only so that unbind can detach the click listener.
    joinGameView = view;
    // Debounced so a rapid double tap calls onJoinGameClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJoinGameClick();
      }
    });
    target.mChangeFaces2 = Utils.findRequiredViewAsType(source, R.id.changeFaces, "field 'mChangeFaces2'", ChangingFaces2.class);
  }

  /**
   * Clears target first, so a second unbind call finds it null and throws instead of running
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    LuckBuyJoinStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToobar = null;
    target.mTvJoinSuccess = null;
    target.mTvJoinNum = null;
    target.mTvOpenGameTime = null;
    target.mTvLookOpeningState = null;
    target.mTvGameSampleRole = null;
    target.mTvPlayAgain = null;
    target.mTvJoinGame = null;
    target.mChangeFaces2 = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    joinGameView.setOnClickListener(null);
    joinGameView = null;
  }
}
