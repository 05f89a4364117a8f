/*
 * Draws one child row of a courseware outline. The title color follows the view's selected state.
 * The icons switch between open and default by whether the item has been clicked, and the lower
 * connector is hidden for the last child. setData must run before refresh. The view comes from
 * InflatingHolder through getLayoutId.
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

public class PptChildrenViewHolder extends InflatingHolder {
    @BindView(2131493379)
    LinearLayout llLeft;
    @BindView(2131493745)
    ImageView tbLeftTop;
    @BindView(2131493743)
    ImageView tbLeftBottom;
    @BindView(2131493744)
    ImageView tbLeftCenter;
    @BindView(2131493836)
    TextView mTvCentre;
    @BindView(2131493746)
    ImageView tbRight;
    private CourseWareBean.ListBean.ItemsBean item;
    private boolean isLast;

    public PptChildrenViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
    }

    @Override
    public void refresh() {
        int color;
        // The selected state is read from the root view at refresh time. It must be set on
        // getView() before refresh for the color to match.
        if (getView().isSelected()) {
            color = getView().getResources().getColor(R.color.textColorBlue);
        } else {
            color = getView().getResources().getColor(R.color.textColorBlack);
        }
        mTvCentre.setTextColor(color);
        mTvCentre.setText(item.getTitle());
        // The clicked flag drives both the right-hand icon and the dot on the left line.
        if (item.isHasClick()) {
            tbRight.setImageResource(R.drawable.ic_ppt_selected);
            tbLeftCenter.setImageResource(R.drawable.circle_solid_blue);
        } else {
            tbRight.setImageResource(R.drawable.ic_ppt_default);
            tbLeftCenter.setImageResource(R.drawable.cirle_blue_small);
        }
        // INVISIBLE keeps the connector's space, so the last child's row stays the same height as
        // the others.
        if (isLast) {
            tbLeftBottom.setVisibility(View.INVISIBLE);
        } else {
            tbLeftBottom.setVisibility(View.VISIBLE);
        }
        mTvCentre.setTextColor(color);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ppt_children;
    }

    public void setData(CourseWareBean.ListBean.ItemsBean child, boolean isLast) {
        this.item = child;
        this.isLast = isLast;
    }
}
