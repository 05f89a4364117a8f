/*
 * Finds the category title and the table layout of a ProductSelectViewHolder's item view when
 * constructed, and clears both fields in unbind; the binding keeps the holder only until then.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * View binding of {@link ProductSelectViewHolder}, in the shape ButterKnife 8.8.1 generates.
 */
public class ProductSelectViewHolder_ViewBinding implements Unbinder {
  private ProductSelectViewHolder target;

  @UiThread
  public ProductSelectViewHolder_ViewBinding(final ProductSelectViewHolder target, View source) {
    this.target = target;

    target.mTvCategoryTitle = Utils.findRequiredViewAsType(source, 2131493835, "field 'mTvCategoryTitle'", TextView.class);
    target.mTableLayout = Utils.findRequiredViewAsType(source, 2131493739, "field 'mTableLayout'", TableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSelectViewHolder target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCategoryTitle = null;
    target.mTableLayout = null;
  }
}
