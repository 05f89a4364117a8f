/*
 * Shows one parent chapter row with the chapter name, expand/collapse icons and an optional orange
 * paid label on the right. The hardness and total-score texts are always hidden. setData stores
 * the chapter and two flags, and refresh then applies them. refresh reads the stored chapter, so
 * it needs setData first.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.bean.AccurateTopic;
import com.tellenix.enumerate.TopicRoleType;
import com.xinghengedu.escode.R;

public class AccurateParentViewHolder extends InflatingHolder {

    @BindView(R.id.iv_left_top)
    ImageView mIvLeftTop;

    @BindView(R.id.iv_left_bottom)
    ImageView mIvLeftBottom;

    @BindView(R.id.ll_left)
    LinearLayout mLlLeft;

    @BindView(R.id.tv_centre)
    TextView mTvCentre;

    @BindView(R.id.tv_hardness)
    TextView mTvHardness;
    @BindView(R.id.tv_total_score)
    TextView mTvTotalScore;

    @BindView(R.id.tb_right)
    TextView mTbRight;

    private AccurateTopic.CharptersBean data;
    private boolean expanded;

    public AccurateParentViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
    }

    /**
     * setData overwrites this on every call, so the false default applies only before the first
     * setData.
     */
    private boolean hideRight = false;

    @Override
    public void refresh() {
        mTvHardness.setVisibility(View.GONE);
        mTvTotalScore.setVisibility(View.GONE);
        // In each branch the second setImageResource replaces the first. The minus arrow therefore
        // shows when expanded and the plus arrow when collapsed.
        if (this.expanded) {
            // 展开
            mIvLeftTop.setImageResource(R.drawable.ic_arrow_down);
            // The bottom icon uses INVISIBLE, not GONE, so its space stays in the layout in both
            // states.
            mIvLeftBottom.setVisibility(View.VISIBLE);
            mIvLeftTop.setImageResource(R.drawable.ic_minus_arrow);
        } else {
            // 收起
            mIvLeftTop.setImageResource(R.drawable.ic_arrow_right_small);
            mIvLeftBottom.setVisibility(View.INVISIBLE);
            mIvLeftTop.setImageResource(R.drawable.ic_plus_with_arrow);
        }

        mTvCentre.setText(data.getCharpterName());

        // GONE removes the right label from the layout. When shown, the label carries the Pay role
        // text in orange on an orange oval background.
        if (hideRight) {
            mTbRight.setVisibility(View.GONE);
        } else {
            mTbRight.setVisibility(View.VISIBLE);
            mTbRight.setTextColor(context.getResources().getColor(R.color.Orange));
            mTbRight.setText(TopicRoleType.Pay.getValueStr());
            mTbRight.setBackgroundResource(R.drawable.oval_orange);
        }

    }

    public void setData(AccurateTopic.CharptersBean item, boolean expanded, boolean hideRight) {
        this.data = item;
        this.expanded = expanded;
        this.hideRight = hideRight;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_viptopic_parent;
    }
}
