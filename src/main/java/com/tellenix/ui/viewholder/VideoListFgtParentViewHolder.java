/*
 * Draws a collapsible category header: the title, in the primary color when highlighted and black
 * otherwise, plus arrow and plus/minus icons and a lower left line that show whether the category
 * is expanded. setData stores the title and flags, refresh applies them, and getLayoutId returns
 * the row layout.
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

public class VideoListFgtParentViewHolder extends InflatingHolder{
    @BindView(R.id.iv_left_top)
    ImageView mIvLeftTop;
    @BindView(R.id.iv_left_bottom)
    ImageView mIvLeftBottom;
    @BindView(R.id.tv_centre)
    TextView mTvCentre;
    @BindView(R.id.tb_right)
    ImageView mTbRight;

    @BindView(R.id.this_item)
    FrameLayout mThisItem;


    /**
     * 当前条目是否高亮显示
     */
    private boolean highlighted;
    /**
     * 条目是否已展开
     */
    private boolean expanded;
    /**
     * 条目名称
     */
    private String title;

    public VideoListFgtParentViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
    }

    @Override
    public void refresh() {
        mTvCentre.setText(title);

        // 高亮时分类名称显示为主题色
        if (highlighted) {
            mTvCentre.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            mTvCentre.setTextColor(context.getResources().getColor(R.color.textColorBlack));
        }

        // Expanded shows a down arrow, a minus icon and the line below the left icon. Collapsed
        // shows a right arrow and a plus icon and hides that line with INVISIBLE, which keeps its
        // space so the row does not shift.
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


    public void setData(String title,boolean expanded,boolean highlighted) {
        this.title = title;
        this.expanded = expanded;
        this.highlighted = highlighted;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_videolist_fgt_parent;
    }
}
