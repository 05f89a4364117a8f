/*
 * Binds an audition video row. The constructor copies four typed views and one plain View from
 * source into the fields of AuditionVideoFgtViewHolder2. unbind sets the same five fields back to
 * null, so the holder stops keeping the row's views.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link AuditionVideoFgtViewHolder2}, in the shape ButterKnife 8.8.1 generates.
 */
public class AuditionVideoFgtViewHolder2_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind relies on null to detect a repeated call.
   */
  private AuditionVideoFgtViewHolder2 target;

  @UiThread
  public AuditionVideoFgtViewHolder2_ViewBinding(final AuditionVideoFgtViewHolder2 target, View source) {
    this.target = target;

    target.mIvImageAudition = Utils.findRequiredViewAsType(source, R.id.iv_image_audition, "field 'mIvImageAudition'", ImageView.class);
    target.mTvCoursename = Utils.findRequiredViewAsType(source, R.id.tv_coursename, "field 'mTvCoursename'", TextView.class);
    target.mTvTeacherAudition = Utils.findRequiredViewAsType(source, R.id.tv_teacher_audition, "field 'mTvTeacherAudition'", TextView.class);
    target.mTvTitleAudtion = Utils.findRequiredViewAsType(source, R.id.tv_title_audtion, "field 'mTvTitleAudtion'", TextView.class);
    // mItem is looked up without a type check, so a view of any class with this id is accepted.
    target.mItem = Utils.findRequiredView(source, R.id.item, "field 'mItem'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditionVideoFgtViewHolder2 target = this.target;
    // Unbinding twice throws IllegalStateException with this message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImageAudition = null;
    target.mTvCoursename = null;
    target.mTvTeacherAudition = null;
    target.mTvTitleAudtion = null;
    target.mItem = null;
  }
}
