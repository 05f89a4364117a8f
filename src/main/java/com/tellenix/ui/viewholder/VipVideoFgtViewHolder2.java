/*
 * Shows one VIP course as a parent row followed by one row per catalog. The parent holder is
 * created once in the constructor and reused. bind rebuilds the child holders from the new item
 * but adds no views. refresh then redraws the parent and attaches the children. bind therefore has
 * to come before refresh, which reads the bound vip.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.ui.viewholder.base.ContainerViewHolder;
import com.tellenix.util.CollectionUtils2;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

public class VipVideoFgtViewHolder2 extends ContainerViewHolder {

    private String imageBaseUrl;

    private VideoHomePageBean.VipsBean vip;

    private MyCourseParentViewHolder parentHolder;
    @BindView(R.id.ll_childernview_container)
    LinearLayout mLlChildernviewContainer;
    @BindView(R.id.ll_parentview_container)
    LinearLayout mLlParentviewContainer;

    private ArrayList<MyCourseChildViewHolder> childHolders = new ArrayList<>();

    public VipVideoFgtViewHolder2(View itemView) {
        super(itemView);
        // Fields must be bound first, because initParent adds a view to mLlParentviewContainer,
        // which stays null until ButterKnife binds it.
        ButterKnife.bind(this, itemView);
        initParent(itemView);
    }


    public static VipVideoFgtViewHolder2 create(View parent) {
        // View.inflate with no root view drops the layout params declared on the XML root view.
        return new VipVideoFgtViewHolder2(View.inflate(parent.getContext(), R.layout.item_video_fgt_vip, null));
    }

    private void initParent(View itemView) {
        parentHolder = new MyCourseParentViewHolder(itemView.getContext());
        mLlParentviewContainer.addView(parentHolder.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    @Override
    public void refresh() {
        parentHolder.refresh();
        // Child views are added again on every refresh. Clearing first stops rows from piling up
        // and avoids adding a view that already has a parent, which Android rejects.
        mLlChildernviewContainer.removeAllViews();
        // Catalog rows are shown only when there is no price or its isUsemap flag is false.
        if (vip.getPrice() == null || !vip.getPrice().isUsemap()) {
            for (MyCourseChildViewHolder childHold : childHolders) {
                childHold.refresh();
                mLlChildernviewContainer.addView(childHold.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public void bind(VideoHomePageBean.VipsBean vip, String imageBaseUrl, int position) {
        this.vip = vip;
        this.imageBaseUrl = imageBaseUrl;
        if (vip != null) {
            // The last argument marks the first item in the list, the one at position 0.
            parentHolder.setData(vip.getPrice(), vip.getLastVideoPlayInfoBean(), imageBaseUrl, position == 0);
            List<VideoHomePageBean.VipsBean.CatalogsBean> catalogs = vip.getCatalogs();
            // The rows of the item bound before are dropped; a null or empty list leaves none. A
            // null vip leaves them as they were.
            childHolders.clear();
            if (!CollectionUtils2.isEmpty(catalogs)) {
                for (int i = 0; i < catalogs.size(); i++) {
                    VideoHomePageBean.VipsBean.CatalogsBean catalogsBean = catalogs.get(i);
                    MyCourseChildViewHolder myCourseChildViewHolder = new MyCourseChildViewHolder(itemView.getContext());
                    // Only the final catalog is flagged as last: with three catalogs, index 2 gets
                    // true and indexes 0 and 1 get false.
                    myCourseChildViewHolder.setData(vip.getPrice(), catalogsBean, i == catalogs.size() - 1);
                    childHolders.add(myCourseChildViewHolder);
                }
            }
        }
    }
}
