/*
 * Binds the five views SplashAdActivity uses, three ImageViews and two TextViews, and clears them
 * on unbind. Each lookup is required and they run in order, so the first missing id stops binding
 * with the earlier fields already set.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class SplashAdActivity_ViewBinding implements Unbinder {
  private SplashAdActivity target;

  @UiThread
  public SplashAdActivity_ViewBinding(SplashAdActivity target) {
    // This form roots the search at the window's decor view, so it must run after the activity's
    // content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashAdActivity_ViewBinding(SplashAdActivity target, View source) {
    this.target = target;

    // Each lookup also casts to the declared widget type, so an id that points at some other view
    // class fails here instead of at first use.
    target.ivImageSplash = Utils.findRequiredViewAsType(source, R.id.iv_image_splash, "field 'ivImageSplash'", ImageView.class);
    target.tvTimerLauncher = Utils.findRequiredViewAsType(source, R.id.tv_timer_launcher, "field 'tvTimerLauncher'", TextView.class);
    target.ivSplashSlogo = Utils.findRequiredViewAsType(source, R.id.iv_splash_slogo, "field 'ivSplashSlogo'", ImageView.class);
    target.ivSplashText = Utils.findRequiredViewAsType(source, R.id.iv_splash_text, "field 'ivSplashText'", ImageView.class);
    target.tvSplashVersion = Utils.findRequiredViewAsType(source, R.id.tv_splash_version, "field 'tvSplashVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashAdActivity target = this.target;
    // After unbind all five fields are null, so the activity must not touch these views once it
    // has called it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageSplash = null;
    target.tvTimerLauncher = null;
    target.ivSplashSlogo = null;
    target.ivSplashText = null;
    target.tvSplashVersion = null;
  }
}
