/*
 * Stores three required views on RemindCourseMapDialog: a FrameLayout container and two
 * ImageViews, one for closing and one for the hole image. The ids and types match
 * RemindCircelDialog's binding, so both dialogs can share a layout shape.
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
 * View binding of {@link RemindCourseMapDialog}, in the shape ButterKnife 8.8.1 generates.
 */
public class RemindCourseMapDialog_ViewBinding implements Unbinder {
  private RemindCourseMapDialog target;

  @UiThread
  public RemindCourseMapDialog_ViewBinding(final RemindCourseMapDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or has
    // another view type.
    target.mLlHoleViewContainer = Utils.findRequiredViewAsType(source, R.id.ll_hole_view_container, "field 'mLlHoleViewContainer'", FrameLayout.class);
    target.mTvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTvClose'", ImageView.class);
    target.mHoleView = Utils.findRequiredViewAsType(source, R.id.hole_view, "field 'mHoleView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindCourseMapDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // unbind nulls the binding's target first, so only the first call clears the dialog's fields
    // and any later call throws.
    this.target = null;

    target.mLlHoleViewContainer = null;
    target.mTvClose = null;
    target.mHoleView = null;
  }
}
