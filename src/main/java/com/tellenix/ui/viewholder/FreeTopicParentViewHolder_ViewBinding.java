/*
 * Binds six views of a row, a LinearLayout, three ImageViews and two TextViews, into the holder
 * and nulls them in unbind. Here the ids are snake_case R names that differ from the camelCase
 * field names. The constructor must complete before the holder uses the fields, and unbind may be
 * called once.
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
 * View binding of {@link FreeTopicParentViewHolder}, in the shape ButterKnife 8.8.1 generates.
 */
public class FreeTopicParentViewHolder_ViewBinding implements Unbinder {
  private FreeTopicParentViewHolder target;

  @UiThread
  public FreeTopicParentViewHolder_ViewBinding(final FreeTopicParentViewHolder target, View source) {
    this.target = target;

    // The layout id and the field name are independent. Renaming the field needs no layout change,
    // and the quoted string is used only in the error thrown when the lookup fails.
    target.mLlLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
    target.mIvLeftBottom = Utils.findRequiredViewAsType(source, R.id.iv_left_bottom, "field 'mIvLeftBottom'", ImageView.class);
    target.mIvLeftTop = Utils.findRequiredViewAsType(source, R.id.iv_left_top, "field 'mIvLeftTop'", ImageView.class);
    target.mTvCentre = Utils.findRequiredViewAsType(source, R.id.tv_centre, "field 'mTvCentre'", TextView.class);
    // This TextView lives under tv_share2unlock; a different class under that id makes the
    // constructor throw.
    target.mTvShare2Unlock = Utils.findRequiredViewAsType(source, R.id.tv_share2unlock, "field 'mTvShare2Unlock'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeTopicParentViewHolder target = this.target;
    // A null target means the bindings were already cleared, so this second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlLeft = null;
    target.mIvLeftBottom = null;
    target.mIvLeftTop = null;
    target.mTvCentre = null;
    target.mTvShare2Unlock = null;
    target.mIvRight = null;
  }
}
