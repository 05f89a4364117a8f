/*
 * Renders a section divider in the video home list. create inflates the divider layout, setData
 * stores the divider record, and updateView applies its text, its right-side icon and the top
 * line.
 */
package com.tellenix.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.ui.viewholder.base.BaseViewHolder;
import com.xinghengedu.escode.R;

public class DividerVideoFgtViewHolder2 extends BaseViewHolder {

    @BindView(R.id.mDivider)
    View mDivider;
    @BindView(R.id.mTvItemVideoFgtDivider)
    TextView mTvItemVideoFgtDivider;

    private VideoHomePageBean.VideoDividerBean divider;

    public DividerVideoFgtViewHolder2(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Inflating against parent without attaching keeps the parent's layout parameters and leaves
     * attaching to the list.
     */
    public static DividerVideoFgtViewHolder2 create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_fgt_divider, parent, false);
        return new DividerVideoFgtViewHolder2(itemView);
    }

    public void updateView() {
        if (divider != null) {
            mTvItemVideoFgtDivider.setText(divider.getStrId());
            mTvItemVideoFgtDivider.setCompoundDrawablesWithIntrinsicBounds(0, 0, divider.getDrawId(), 0);
            // The separating line is hidden only at adapter position 0, so the first section has
            // no line above it.
            mDivider.setVisibility(getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setData(VideoHomePageBean.VideoDividerBean divider) {
        this.divider = divider;
    }
}
