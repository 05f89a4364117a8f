/*
 * Connects the settings activity to its layout. For each listed ID the constructor looks up the
 * view under the given root, casts it, stores it in the activity's package-visible field and, for
 * clickable IDs, attaches a DebouncingOnClickListener that forwards to target.onClick. The
 * clickable views are also kept in this object's own fields, so that unbind can remove their
 * listeners later. unbind clears the activity's fields and those listeners, and it may run only
 * once.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class SettingActivity3_ViewBinding implements Unbinder {
  /**
   * The bound activity. It stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private SettingActivity3 target;

  /**
   * The clickable views are kept here because three of them (lab function, share app and the
   * logout button) have no field on the activity, yet their listeners must still be removed in
   * unbind.
   */
  private View viewRegisterTopicVip;
  private View viewResetTopicResource;
  private View viewSyncCloud;
  private View viewClearCache;
  private View viewUploadLog;
  private View viewSoftFeedback;
  private View viewAboutSoft;
  private View viewLabFunction;
  private View viewShareApp;
  private View viewLoginOut;

  @UiThread
  public SettingActivity3_ViewBinding(SettingActivity3 target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity3_ViewBinding(final SettingActivity3 target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error quoting the description string when the ID is
    // missing from the layout or the view has the wrong type.
    target.mToolbarSetting = Utils.findRequiredViewAsType(source, R.id.toolbar_setting, "field 'mToolbarSetting'", Toolbar.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    // Lookup and cast are separate steps here because one view serves both as a field and as a
    // click source; the description names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.rl_register_topic_vip, "field 'mRlRegisterTopicVip' and method 'onClick'");
    target.mRlRegisterTopicVip = Utils.castView(view, R.id.rl_register_topic_vip, "field 'mRlRegisterTopicVip'", RelativeLayout.class);
    viewRegisterTopicVip = view;
    // The debouncing listener drops a second click arriving immediately after the first, so a
    // double tap does not open two dialogs or start two tasks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvResetTopicResourceDetail = Utils.findRequiredViewAsType(source, R.id.tv_reset_topic_resource_detail, "field 'mTvResetTopicResourceDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_reset_topic_resource, "field 'mRlResetTopicResource' and method 'onClick'");
    target.mRlResetTopicResource = Utils.castView(view, R.id.rl_reset_topic_resource, "field 'mRlResetTopicResource'", RelativeLayout.class);
    viewResetTopicResource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSwitchSyncCloud = Utils.findRequiredViewAsType(source, R.id.switch_sync_cloud, "field 'mSwitchSyncCloud'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.rl_sync_cloud, "field 'mRlSyncCloud' and method 'onClick'");
    target.mRlSyncCloud = Utils.castView(view, R.id.rl_sync_cloud, "field 'mRlSyncCloud'", RelativeLayout.class);
    viewSyncCloud = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views are bound as fields only and get no click listener.
    target.mRlUserMacAddress = Utils.findRequiredViewAsType(source, R.id.rl_user_mac_address, "field 'mRlUserMacAddress'", RelativeLayout.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "field 'mRlClearCache' and method 'onClick'");
    target.mRlClearCache = Utils.castView(view, R.id.rl_clear_cache, "field 'mRlClearCache'", RelativeLayout.class);
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upload_log, "field 'mRlUploadLog' and method 'onClick'");
    target.mRlUploadLog = Utils.castView(view, R.id.rl_upload_log, "field 'mRlUploadLog'", RelativeLayout.class);
    viewUploadLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_soft_feedback, "field 'mRlSoftFeedback' and method 'onClick'");
    target.mRlSoftFeedback = Utils.castView(view, R.id.rl_soft_feedback, "field 'mRlSoftFeedback'", RelativeLayout.class);
    viewSoftFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_soft, "field 'mRlAboutSoft' and method 'onClick'");
    target.mRlAboutSoft = Utils.castView(view, R.id.rl_about_soft, "field 'mRlAboutSoft'", RelativeLayout.class);
    viewAboutSoft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlLoginOut = Utils.findRequiredViewAsType(source, R.id.rl_login_out, "field 'mRlLoginOut'", RelativeLayout.class);
    // This ID is bound only to the method, so the layout must contain rl_lab_function even though
    // the activity keeps no reference to it.
    view = Utils.findRequiredView(source, R.id.rl_lab_function, "method 'onClick'");
    viewLabFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share_app, "method 'onClick'");
    viewShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Clicks come from btn_login_out, which is a different view from the rl_login_out row bound
    // above.
    view = Utils.findRequiredView(source, R.id.btn_login_out, "method 'onClick'");
    viewLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity3 target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a failure partway through still
    // counts as unbound.
    this.target = null;

    target.mToolbarSetting = null;
    target.mLlMain = null;
    target.mRlRegisterTopicVip = null;
    target.mTvResetTopicResourceDetail = null;
    target.mRlResetTopicResource = null;
    target.mSwitchSyncCloud = null;
    target.mRlSyncCloud = null;
    target.mRlUserMacAddress = null;
    target.mTvCacheSize = null;
    target.mRlClearCache = null;
    target.mRlUploadLog = null;
    target.mRlSoftFeedback = null;
    target.mRlAboutSoft = null;
    target.mRlLoginOut = null;

    // Removing each listener drops the anonymous listener's hold on the activity, so the views no
    // longer keep it reachable.
    viewRegisterTopicVip.setOnClickListener(null);
    viewRegisterTopicVip = null;
    viewResetTopicResource.setOnClickListener(null);
    viewResetTopicResource = null;
    viewSyncCloud.setOnClickListener(null);
    viewSyncCloud = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewUploadLog.setOnClickListener(null);
    viewUploadLog = null;
    viewSoftFeedback.setOnClickListener(null);
    viewSoftFeedback = null;
    viewAboutSoft.setOnClickListener(null);
    viewAboutSoft = null;
    viewLabFunction.setOnClickListener(null);
    viewLabFunction = null;
    viewShareApp.setOnClickListener(null);
    viewShareApp = null;
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
  }
}
