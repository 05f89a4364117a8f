/*
 * ButterKnife binding for MyCourseViewHolder. The constructor is reached through ButterKnife.bind
 * in the holder's constructor. It looks up each annotated view in the inflated item view and
 * assigns it straight to the holder's package-visible fields. unbind reverses this by clearing
 * every field and dropping the target, and it can only run once.
 */
package com.tellenix.shell.course.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.shell1.R;

public class MyCourseViewHolder_ViewBinding implements Unbinder
{
	private MyCourseViewHolder target;

	@UiThread
	public MyCourseViewHolder_ViewBinding(MyCourseViewHolder target, View source)
	{
		this.target = target;

		// findRequiredViewAsType fails with an exception if the id is absent or the view has a
		// different type. The quoted field description is used only in that error message.
		target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mTvHourCount = Utils.findRequiredViewAsType(source, R.id.tv_hour_count, "field 'mTvHourCount'", TextView.class);
		target.mRlHasnotRecord = Utils.findRequiredViewAsType(source, R.id.rl_hasnot_record, "field 'mRlHasnotRecord'", RelativeLayout.class);
		target.mTvRecordTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'mTvRecordTitle'", TextView.class);
		target.mTvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'mTvContinue'", TextView.class);
		target.mRlHasRecord = Utils.findRequiredViewAsType(source, R.id.rl_has_record, "field 'mRlHasRecord'", RelativeLayout.class);
		target.mTvProfile = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'mTvProfile'", TextView.class);
		target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
		target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
		target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		MyCourseViewHolder target = this.target;
		// A null target means unbind already ran, so a second call throws instead of silently
		// doing nothing.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// The stored target is cleared first, so the binding no longer references the holder. The
		// local copy is then used to clear the fields.
		this.target = null;

		target.mIvImage = null;
		target.mTvTitle = null;
		target.mTvHourCount = null;
		target.mRlHasnotRecord = null;
		target.mTvRecordTitle = null;
		target.mTvContinue = null;
		target.mRlHasRecord = null;
		target.mTvProfile = null;
		target.mTvRecordTime = null;
		target.mLlItem = null;
		target.mTabLayout = null;
	}
}
