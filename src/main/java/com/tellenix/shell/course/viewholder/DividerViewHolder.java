/*
 * Shows a section header row: setData sets the bean's title, puts its drawable to the right of the
 * text, and hides the separator view when the row sits first in the adapter.
 */
package com.tellenix.shell.course.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.contract.IPageNavigator;
import com.tellenix.shell_basic.bean.CourseInfo;
import com.xinghengedu.shell1.R;

public class DividerViewHolder extends BaseCourseViewHolder<CourseInfo.VideoDividerBean> {

    @BindView(R.id.tv_item_video_fgt_divider)
    TextView mTvItemVideoFgtDivider;
    @BindView(R.id.ll_divider)
    View mDivider;

    public DividerViewHolder(ViewGroup parent, IPageNavigator navigator) {
        super(parent, R.layout.sh_course_item_divider, navigator);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(String resBaseUrl, CourseInfo.VideoDividerBean videoDividerBean) {
        mTvItemVideoFgtDivider.setText(videoDividerBean.title);
        // Arguments are left, top, right and bottom resource ids, and 0 means no drawable on that
        // side, so a drawId of 0 leaves the text bare.
        mTvItemVideoFgtDivider.setCompoundDrawablesWithIntrinsicBounds(0, 0, videoDividerBean.drawId, 0);

        // The position is read once per bind, so the separator is hidden only for a header bound
        // at position 0.
        mDivider.setVisibility(getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
    }
}
