/*
 * Binds the parent and children LinearLayout containers of a VipVideoFgtViewHolder2 at
 * construction and clears both fields in unbind.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link VipVideoFgtViewHolder2}, in the shape ButterKnife 8.8.1 generates.
 */
public class VipVideoFgtViewHolder2_ViewBinding implements Unbinder {
  private VipVideoFgtViewHolder2 target;

  @UiThread
  public VipVideoFgtViewHolder2_ViewBinding(final VipVideoFgtViewHolder2 target, View source) {
    this.target = target;

    // Both views must be LinearLayouts; a missing id or another class throws, naming the field.
    target.mLlChildernviewContainer = Utils.findRequiredViewAsType(source, R.id.ll_childernview_container, "field 'mLlChildernviewContainer'", LinearLayout.class);
    target.mLlParentviewContainer = Utils.findRequiredViewAsType(source, R.id.ll_parentview_container, "field 'mLlParentviewContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipVideoFgtViewHolder2 target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlChildernviewContainer = null;
    target.mLlParentviewContainer = null;
  }
}
