/*
 * Renders one child row under a course. setData stores a catalog and whether it is the last row,
 * and refresh shows the catalog's parent name and the matching divider. A tap anywhere on the row
 * opens VideoCourseActivity for that catalog. The click listener is set on the root view in the
 * constructor, so catalog must be set before the first tap.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.shell_basic.bean.PricesBean;
import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.ui.activity.VideoCourseActivity;
import com.tellenix.video.model.VideoPlayInfoBean;
import com.xinghengedu.escode.R;

public class MyCourseChildViewHolder extends InflatingHolder implements View.OnClickListener {
    @BindView(R.id.mDivider)
    View mDivider;
    @BindView(R.id.mDividerSolider)
    View mDividerSolider;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private VideoHomePageBean.VipsBean.CatalogsBean catalog;
    private boolean isLast;

    public MyCourseChildViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
        getView().setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mycourse_children;
    }

    @Override
    public void refresh() {
        // With no catalog, the views keep whatever the previous binding left.
        if (catalog != null) {
            mTvTitle.setText(catalog.getParentName());
            // The last row shows the solid divider instead of the regular one; exactly one of the
            // two is visible.
            if (isLast) {
                mDivider.setVisibility(View.GONE);
                mDividerSolider.setVisibility(View.VISIBLE);
            } else {
                mDivider.setVisibility(View.VISIBLE);
                mDividerSolider.setVisibility(View.GONE);
            }
        }
    }

    public void setData(PricesBean prices, VideoHomePageBean.VipsBean.CatalogsBean catalog, boolean isLast) {
        this.catalog = catalog;
        this.isLast = isLast;
    }

    @Override
    public void onClick(View v) {
        VideoPlayInfoBean info = catalog.getVideoPlayInfoBean();
        // With play info, the course opens at that video, chapter and unit. Without it, the video
        // and chapter are null and the catalog's parent id is passed as a string in the unit
        // position.
        if (info != null) {
            VideoCourseActivity.start(context, catalog.getPriceId(), info.getVideoId(), info.getChapterId(),
                    info.getUnitId());

        } else {
            VideoCourseActivity.start(context, catalog.getPriceId(), null, null, String.valueOf(catalog.getParentId()));
        }
    }
}
