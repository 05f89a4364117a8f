/*
 * Connects CourseUpgradeViewHolder's annotated fields to the views in its item layout. The
 * constructor resolves each field's view by id under the source view, casting typed fields and
 * taking the VIP row as a plain View. It also fills fields that setData never reads, so those ids
 * must stay in the layout. unbind nulls every field and the target and refuses a second call.
 */
package com.tellenix.shell.course.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.shell1.R;

public class CourseUpgradeViewHolder_ViewBinding implements Unbinder {
  private CourseUpgradeViewHolder target;

  @UiThread
  public CourseUpgradeViewHolder_ViewBinding(CourseUpgradeViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws an IllegalStateException that names the
    // quoted field.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAudition = Utils.findRequiredViewAsType(source, R.id.tv_audition, "field 'mTvAudition'", TextView.class);
    target.mTvHowmuchpeopleLearn = Utils.findRequiredViewAsType(source, R.id.tv_howmuchpeople_learn, "field 'mTvHowmuchpeopleLearn'", TextView.class);
    target.mTvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'mTvOriginPrice'", TextView.class);
    target.mTvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'mTvCurrentPrice'", TextView.class);
    target.mIvSendToplic = Utils.findRequiredViewAsType(source, R.id.iv_send_toplic, "field 'mIvSendToplic'", ImageView.class);
    target.mIbIsHot = Utils.findRequiredViewAsType(source, R.id.ib_ishot, "field 'mIbIsHot'", ImageView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_video_fgt, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mIvHasTeachcast = Utils.findRequiredViewAsType(source, R.id.iv_has_teachcast, "field 'mIvHasTeachcast'", ImageView.class);
    target.mTvVipReduce = Utils.findRequiredViewAsType(source, R.id.tv_vip_reduce, "field 'mTvVipReduce'", TextView.class);
    // The field is a plain View, so findRequiredView only checks that the id exists and needs no
    // cast; any view type can back the VIP row.
    target.mLlVipReduce = Utils.findRequiredView(source, R.id.ll_vip_reduce, "field 'mLlVipReduce'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseUpgradeViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields releases the holder and makes a repeat call
    // detectable.
    this.target = null;

    target.mIvImage = null;
    target.mTvTitle = null;
    target.mTvAudition = null;
    target.mTvHowmuchpeopleLearn = null;
    target.mTvOriginPrice = null;
    target.mTvCurrentPrice = null;
    target.mIvSendToplic = null;
    target.mIbIsHot = null;
    target.mRelativeLayout = null;
    target.mIvHasTeachcast = null;
    target.mTvVipReduce = null;
    target.mLlVipReduce = null;
  }
}
