/*
 * Fills twelve view fields of a row from one inflated view tree and nulls all twelve in unbind.
 * Eleven fields are fetched with a class check. mLlVipReduce is fetched as a plain View, so the
 * layout may use any View subclass for it. The constructor must run on the main thread before the
 * holder touches the fields, and unbind is allowed once.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link CourseUpgradeVH}, in the shape ButterKnife 8.8.1 generates.
 */
public class CourseUpgradeVH_ViewBinding implements Unbinder {
  private CourseUpgradeVH target;

  /**
   * The lookups run in field order, and the first failure throws out of the constructor. Fields
   * assigned before that point stay set on the holder.
   */
  @UiThread
  public CourseUpgradeVH_ViewBinding(final CourseUpgradeVH target, View source) {
    this.target = target;

    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mRelativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mIbIsHot = Utils.findRequiredViewAsType(source, R.id.mIbIsHot, "field 'mIbIsHot'", ImageView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.mIvImage, "field 'mIvImage'", ImageView.class);
    target.mIvSendToplic = Utils.findRequiredViewAsType(source, R.id.mIvSendToplic, "field 'mIvSendToplic'", ImageView.class);
    target.mIvHasTeachcast = Utils.findRequiredViewAsType(source, R.id.mIvHasTeachcast, "field 'mIvHasTeachcast'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvOriginPrice = Utils.findRequiredViewAsType(source, R.id.mTvOriginPrice, "field 'mTvOriginPrice'", TextView.class);
    target.mTvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.mTvCurrentPrice, "field 'mTvCurrentPrice'", TextView.class);
    target.mTvAudition = Utils.findRequiredViewAsType(source, R.id.mTvAudition, "field 'mTvAudition'", TextView.class);
    target.mTvHowmuchpeopleLearn = Utils.findRequiredViewAsType(source, R.id.mTvHowmuchpeopleLearn, "field 'mTvHowmuchpeopleLearn'", TextView.class);
    target.mTvVipReduce = Utils.findRequiredViewAsType(source, R.id.mTvVipReduce, "field 'mTvVipReduce'", TextView.class);
    // There is no class check here: the view only has to exist under mLlVipReduce, and the field
    // takes whatever View carries that id.
    target.mLlVipReduce = Utils.findRequiredView(source, R.id.mLlVipReduce, "field 'mLlVipReduce'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseUpgradeVH target = this.target;
    // Copying target to a local and nulling the member first makes a second unbind throw.
    // @CallSuper obliges any subclass that overrides unbind to still reach this code.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to this row's views. Holder code that runs
    // after unbind sees nulls, not stale views.
    target.mRelativeLayout = null;
    target.mIbIsHot = null;
    target.mIvImage = null;
    target.mIvSendToplic = null;
    target.mIvHasTeachcast = null;
    target.mTvTitle = null;
    target.mTvOriginPrice = null;
    target.mTvCurrentPrice = null;
    target.mTvAudition = null;
    target.mTvHowmuchpeopleLearn = null;
    target.mTvVipReduce = null;
    target.mLlVipReduce = null;
  }
}
