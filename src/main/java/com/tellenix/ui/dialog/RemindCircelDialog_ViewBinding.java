/*
 * Finds RemindCircelDialog's container, close image and hole image under the given root and stores
 * them on the dialog. unbind clears all three and can run only once.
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
 * View binding of {@link RemindCircelDialog}, in the shape ButterKnife 8.8.1 generates.
 */
public class RemindCircelDialog_ViewBinding implements Unbinder {
  private RemindCircelDialog target;

  @UiThread
  public RemindCircelDialog_ViewBinding(final RemindCircelDialog target, View source) {
    this.target = target;

    // The container field is typed FrameLayout, so ll_hole_view_container must be a FrameLayout or
    // a subclass, whatever its prefix suggests.
    target.mLlHoleViewContainer = Utils.findRequiredViewAsType(source, R.id.ll_hole_view_container, "field 'mLlHoleViewContainer'", FrameLayout.class);
    // mTvClose is cast to ImageView, so the view at tv_close must be an ImageView or the bind
    // throws.
    target.mTvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTvClose'", ImageView.class);
    target.mHoleView = Utils.findRequiredViewAsType(source, R.id.hole_view, "field 'mHoleView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindCircelDialog target = this.target;
    // Clearing target before the fields makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlHoleViewContainer = null;
    target.mTvClose = null;
    target.mHoleView = null;
  }
}
