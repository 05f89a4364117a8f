/*
 * Renders a chapter header of the shopping guide's expandable video list. setData stores the title
 * and the expanded and selected flags, and refresh turns them into the title colour, the right
 * arrow, the lower connector and the plus or minus icon on the left.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xinghengedu.escode.R;

/**
 * 课程购买页面引导下章节列表的父项
 */
public class CourseShoppingGuideVideoListFgtParentViewHolder extends InflatingHolder {

    @BindView(R.id.mIvLeftTop)
    ImageView mIvLeftTop;
    @BindView(R.id.mTbRight)
    ImageView mTbRight;
    @BindView(R.id.mTvCentre)
    TextView mTvCentre;
    @BindView(R.id.mIvLeftBottom)
    ImageView mIvLeftBottom;
    @BindView(R.id.mThisItem)
    FrameLayout mThisItem;

    private String title;
    private boolean expanded;
    private boolean selected;

    public void setData(String title, boolean expanded, boolean selected) {
        this.title = title;
        this.expanded = expanded;
        this.selected = selected;
    }

    public CourseShoppingGuideVideoListFgtParentViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
    }

    @Override
    public void refresh() {
        mTvCentre.setText(title);
        // Both colours are set explicitly, so a reused holder never keeps the colour of a previous
        // chapter.
        if (selected) {
            mTvCentre.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            mTvCentre.setTextColor(context.getResources().getColor(R.color.textColorBlack));
        }

        // Expanded shows the down arrow, the minus icon and the lower connector leading into the
        // children. Collapsed shows the right arrow and the plus icon, and hides the connector
        // while keeping its space.
        if (expanded) {
            mTbRight.setImageResource(R.drawable.ic_arrow_down);
            mIvLeftBottom.setVisibility(View.VISIBLE);
            mIvLeftTop.setImageResource(R.drawable.ic_minus_arrow);
        } else {
            mTbRight.setImageResource(R.drawable.ic_arrow_right_small);
            mIvLeftBottom.setVisibility(View.INVISIBLE);
            mIvLeftTop.setImageResource(R.drawable.ic_plus_with_arrow);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_videolist_fgt_parent;
    }
}
