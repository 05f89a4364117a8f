/*
 * Binds four views of a row, one CircleImageView and three AppCompatTextViews, into the holder and
 * nulls them in unbind. The constructor must finish before the holder reads the fields. Calling
 * unbind a second time throws IllegalStateException.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding of {@link LuckBuyBottomUserVH2}, in the shape ButterKnife 8.8.1 generates.
 */
public class LuckBuyBottomUserVH2_ViewBinding implements Unbinder {
  private LuckBuyBottomUserVH2 target;

  @UiThread
  public LuckBuyBottomUserVH2_ViewBinding(final LuckBuyBottomUserVH2 target, View source) {
    this.target = target;

    // The avatar must be a CircleImageView from the separate circleimageview library. Any other
    // ImageView under user_icon fails the class check and throws.
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", CircleImageView.class);
    // These three fields are typed AppCompatTextView, so the inflated view under each id must be
    // that class or a subclass, or the lookup throws.
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'mTvTitle1'", AppCompatTextView.class);
    target.mTvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc_1, "field 'mTvDesc1'", AppCompatTextView.class);
    target.mTvLuckCode = Utils.findRequiredViewAsType(source, R.id.tv_luck_code, "field 'mTvLuckCode'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckBuyBottomUserVH2 target = this.target;
    // Nulling target before the fields means a repeated unbind trips this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserIcon = null;
    target.mTvTitle1 = null;
    target.mTvDesc1 = null;
    target.mTvLuckCode = null;
  }
}
