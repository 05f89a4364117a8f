/*
 * Fills five ClassUpgradeItemViewHolder fields from source by id: an ImageView, three TextViews
 * and a LinearLayout container. unbind sets them back to null. No click listeners are involved.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

/**
 * Binds the fields of one upgrade/related course row.
 */
public class ClassUpgradeItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound. unbind reads it to detect a second call.
   */
  private ClassUpgradeItemViewHolder target;

  @UiThread
  public ClassUpgradeItemViewHolder_ViewBinding(ClassUpgradeItemViewHolder target, View source) {
    this.target = target;

    target.classInfoBackground = Utils.findRequiredViewAsType(source, R.id.class_info_background, "field 'classInfoBackground'", ImageView.class);
    target.classInfoTitle = Utils.findRequiredViewAsType(source, R.id.class_info_title, "field 'classInfoTitle'", TextView.class);
    target.classInfoPrice = Utils.findRequiredViewAsType(source, R.id.class_info_price, "field 'classInfoPrice'", TextView.class);
    // The field name and the id differ here: classInfoRelatePrice reads the view with id
    // class_info_related_price.
    target.classInfoRelatePrice = Utils.findRequiredViewAsType(source, R.id.class_info_related_price, "field 'classInfoRelatePrice'", TextView.class);
    // mContainer is bound to class_info_container and must be a LinearLayout, otherwise the lookup
    // throws.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.class_info_container, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassUpgradeItemViewHolder target = this.target;
    // A second unbind throws IllegalStateException instead of returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classInfoBackground = null;
    target.classInfoTitle = null;
    target.classInfoPrice = null;
    target.classInfoRelatePrice = null;
    target.mContainer = null;
  }
}
