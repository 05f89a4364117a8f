/*
 * Binds RemindLiveDialog's container, close image and hole image from the supplied root onto the
 * dialog, and clears them on a single unbind. Its field for the hole image is mHoleview, unlike
 * the other reminder dialogs.
 */
package com.tellenix.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link RemindLiveDialog}, in the shape ButterKnife 8.8.1 generates.
 */
public class RemindLiveDialog_ViewBinding implements Unbinder {
  private RemindLiveDialog target;

  @UiThread
  public RemindLiveDialog_ViewBinding(final RemindLiveDialog target, View source) {
    this.target = target;

    target.mLlHoleViewContainer = Utils.findRequiredViewAsType(source, R.id.ll_hole_view_container, "field 'mLlHoleViewContainer'", FrameLayout.class);
    // tv_close is looked up as an ImageView despite its prefix, so the layout must hold an
    // ImageView there.
    target.mTvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTvClose'", ImageView.class);
    target.mHoleview = Utils.findRequiredViewAsType(source, R.id.hole_view, "field 'mHoleview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindLiveDialog target = this.target;
    // A null target means unbind has already run, and the call throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlHoleViewContainer = null;
    target.mTvClose = null;
    target.mHoleview = null;
  }
}
