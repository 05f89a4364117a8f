/*
 * Draws one group row of a courseware outline from the stored group and its expanded flag. An
 * expanded row gets a down arrow, a minus icon and a visible lower connector. A collapsed row gets
 * a right arrow, a plus icon and a hidden connector. setData must run before refresh, and
 * InflatingHolder inflates the view from getLayoutId.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.bean.CourseWareBean;
import com.xinghengedu.escode.R;

public class PptParentViewHolder extends InflatingHolder {
    @BindView(2131493379)
    LinearLayout mLlLeft;
    @BindView(2131493287)
    ImageView mIvLeftTop;
    @BindView(2131493285)
    ImageView mIvLeftBottom;
    @BindView(2131493746)
    ImageView mIvRight;
    @BindView(2131493836)
    TextView mTvCentre;
    @BindView(2131494021)
    TextView tv_share2Unlock;

    private CourseWareBean.ListBean group;
    /**
     * This field is package-private, so code in this package may change it directly. A change
     * takes effect only on the next refresh.
     */
    boolean expanded;

    public PptParentViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
    }

    @Override
    public void refresh() {
        mTvCentre.setText(group.getChannel());
        if (expanded) {
            mIvRight.setImageResource(R.drawable.ic_arrow_down);
            // INVISIBLE rather than GONE in the collapsed branch keeps the row height the same in
            // both states.
            mIvLeftBottom.setVisibility(View.VISIBLE);
            mIvLeftTop.setImageResource(R.drawable.ic_minus_arrow);

        } else {
            mIvRight.setImageResource(R.drawable.ic_arrow_right_small);
            mIvLeftBottom.setVisibility(View.INVISIBLE);
            mIvLeftTop.setImageResource(R.drawable.ic_plus_with_arrow);
        }
        // The share-to-unlock label from the layout is hidden on every refresh, whatever the
        // group.
        tv_share2Unlock.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_freetopic_parent;
    }

    public void setData(CourseWareBean.ListBean group, boolean expanded) {
        this.group = group;
        this.expanded = expanded;

    }
}
