/*
 * Renders one video entry in the shopping guide's expandable chapter list, inflated from its own
 * layout through InflatingHolder. The caller passes the connector flag, the selection state and
 * the video item through setData. refresh then applies them to the lower connector, the selection
 * state of the node and title, the title text and the status icon.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.bean.CourseShoppingGuideBean;
import com.xinghengedu.escode.R;

/**
 * 课程购买页面引导 视频列表子项（Children）
 *
 */
public class CourseShoppingGuideVideoListFgtChildrenViewHolder extends InflatingHolder {
    @BindView(R.id.mTbLeftCenter)
    ImageView mTbLeftCenter;
    @BindView(R.id.mTbLeftBottom)
    ImageView mTbLeftBottom;
    @BindView(R.id.mTbLeftTop)
    ImageView mTbLeftTop;
    @BindView(R.id.mLlVideoItem)
    View mLlVideoItem;
    @BindView(R.id.mIvStatus)
    ImageView mIvStatus;
    @BindView(R.id.mTvCentre)
    TextView mTvCentre;

    private boolean bottomHidden;
    private boolean selected;

    private CourseShoppingGuideBean.VideoCategory.ChaptersBean.VideoItemBean videoItem;

    public void setData(boolean bottomHidden, boolean selected, CourseShoppingGuideBean.VideoCategory.ChaptersBean.VideoItemBean videoItem) {
        this.bottomHidden = bottomHidden;
        this.selected = selected;
        this.videoItem = videoItem;
    }

    public CourseShoppingGuideVideoListFgtChildrenViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
    }

    @Override
    public void refresh() {
        // INVISIBLE rather than GONE keeps the lower connector's space, so the last row lines up
        // with the others.
        mTbLeftBottom.setVisibility(bottomHidden?View.INVISIBLE:View.VISIBLE);

        mTbLeftCenter.setSelected(selected);
        mTvCentre.setSelected(selected);
        mTvCentre.setText(videoItem.getTitle());

        // A video without audition always shows the lock icon, even when selected; only playable
        // items switch between the selected and normal play icons.
        if(!videoItem.enableAudition()){
            mIvStatus.setImageResource(R.drawable.ic_chapterinfo_lock);
        }else if(selected){
            mIvStatus.setImageResource(R.drawable.ic_course_shopping_guide_play_select);
        }else {
            mIvStatus.setImageResource(R.drawable.ic_course_shopping_guide_play_normal);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_course_shopping_video_list;
    }
}
