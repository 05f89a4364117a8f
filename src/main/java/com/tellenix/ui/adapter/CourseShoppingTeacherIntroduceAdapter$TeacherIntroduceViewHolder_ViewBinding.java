/*
 * Binds a teacher row's round avatar, name and description views onto the view holder's fields,
 * and clears them on unbind. Only the two-argument constructor exists, so the caller must supply
 * the row's root view.
 */
package com.tellenix.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds one teacher row.
 */
public class CourseShoppingTeacherIntroduceAdapter$TeacherIntroduceViewHolder_ViewBinding implements Unbinder {
  private CourseShoppingTeacherIntroduceAdapter.TeacherIntroduceViewHolder target;

  @UiThread
  public CourseShoppingTeacherIntroduceAdapter$TeacherIntroduceViewHolder_ViewBinding(CourseShoppingTeacherIntroduceAdapter.TeacherIntroduceViewHolder target, View source) {
    this.target = target;

    // The avatar must be a CircleImageView from the hdodenhof library. A plain ImageView at this
    // id makes the cast fail with IllegalStateException.
    target.mIvTeacherIcon = Utils.findRequiredViewAsType(source, R.id.courseInfo_iv_teacher_icon, "field 'mIvTeacherIcon'", CircleImageView.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.courseInfo_tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
    target.mTvTeacherDetails = Utils.findRequiredViewAsType(source, R.id.courseInfo_tv_teacher_desc, "field 'mTvTeacherDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseShoppingTeacherIntroduceAdapter.TeacherIntroduceViewHolder target = this.target;
    // Calling unbind twice throws. After the first call the holder's three view fields are null,
    // so binding data to this holder again would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTeacherIcon = null;
    target.mTvTeacherName = null;
    target.mTvTeacherDetails = null;
  }
}
