/*
 * Builds and binds rows by item type for a multi-type video list. onCreateDefViewHolder sends each
 * type code to its own holder factory. convert casts each item to the bean type its code promises
 * and passes it, with the image base URL where needed, to that holder. The image base URL must be
 * set before binding. A TYPE_NORMAL item must be a PricesBean, for example, or the cast fails.
 */
package com.tellenix.ui.adapter;

import android.support.annotation.IntDef;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellenix.shell_basic.bean.PricesBean;
import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.ui.viewholder.BookVideoFgtViewHolder2;
import com.tellenix.ui.viewholder.CourseUpgradeVH;
import com.tellenix.ui.viewholder.DividerVideoFgtViewHolder2;
import com.tellenix.ui.viewholder.LuckyBuyEntranceViewHolder;
import com.tellenix.ui.viewholder.NormalVideoFgtViewHolder2;
import com.tellenix.ui.viewholder.VipVideoFgtViewHolder2;
import com.tellenix.ui.viewholder.base.ContainerViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Items are MultiItemEntity values whose getItemType picks the holder. The image base URL is
 * passed to the holders that take one.
 */
public class MultiItemVideoAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Read during binding for the normal, book, VIP and course-upgrade rows.
     */
    private String imageBaseUrl;
    /**
     * Returns this so it can be chained after construction.
     */
    public MultiItemVideoAdapter setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
        return this;
    }

    public MultiItemVideoAdapter() {
        // Starts with no data and no type-to-layout table, because holder creation is handled in
        // createItemViewHolder.
        super(null);
    }

    protected ContainerViewHolder createItemViewHolder(ViewGroup parent, @VideoItemType int viewType) {
        ContainerViewHolder holder;
        switch (viewType) {
            case TYPE_NORMAL:
                holder = NormalVideoFgtViewHolder2.create(parent);
                break;

            case TYPE_VIP:
                holder = VipVideoFgtViewHolder2.create(parent);
                break;

            case TYPE_DIVIDER:
                holder = DividerVideoFgtViewHolder2.create(parent);
                break;

            case TYPE_BOOK:
                holder = BookVideoFgtViewHolder2.create(parent);
                break;

            // Both course-upgrade codes share one holder and, in bindViewHolder, one binding path.
            case TYPE_COURSE_UPGRADE_ALT:
            case TYPE_COURSE_UPGRADE:
                holder = CourseUpgradeVH.create(parent);
                break;

            case TYPE_FOOTER:
                holder = LuckyBuyEntranceViewHolder.create(parent);
                break;
            default:
                // TYPE_PLACEHOLDER and any unknown code fall back to the library's default holder.
                // The result is cast to ContainerViewHolder, so the default must be of that type.
                holder = (ContainerViewHolder) super.onCreateDefViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    protected void bindViewHolder(ContainerViewHolder holder, MultiItemEntity entity) {
        // The holder cast in each case relies on createItemViewHolder having made the matching
        // holder for the same code.
        switch (entity.getItemType()) {
            case TYPE_NORMAL:
                NormalVideoFgtViewHolder2 normalViewHolder = (NormalVideoFgtViewHolder2) holder;
                normalViewHolder.setData((PricesBean) entity, imageBaseUrl);
                normalViewHolder.bindData();
                break;
            case TYPE_BOOK:
                BookVideoFgtViewHolder2 bookVideoFgtViewHolder = (BookVideoFgtViewHolder2) holder;
                bookVideoFgtViewHolder.setData((VideoHomePageBean.BooksBean) entity, imageBaseUrl);
                bookVideoFgtViewHolder.bind();
                break;
            case TYPE_VIP:
                VipVideoFgtViewHolder2 vipVideoFgtViewHolder2 = (VipVideoFgtViewHolder2) holder;
                // The VIP holder takes an extra argument, fixed at 0 here, and is refreshed rather
                // than updated.
                vipVideoFgtViewHolder2.bind((VideoHomePageBean.VipsBean) entity, imageBaseUrl, 0);
                vipVideoFgtViewHolder2.refresh();
                break;
            case TYPE_DIVIDER:
                DividerVideoFgtViewHolder2 dividerVideoFgtViewHolder = (DividerVideoFgtViewHolder2) holder;
                dividerVideoFgtViewHolder.setData((VideoHomePageBean.VideoDividerBean) entity);
                dividerVideoFgtViewHolder.updateView();
                break;

            case TYPE_COURSE_UPGRADE_ALT:
            case TYPE_COURSE_UPGRADE:
                CourseUpgradeVH courseUpgradeVH = (CourseUpgradeVH) holder;
                courseUpgradeVH.setData((PricesBean) entity, imageBaseUrl);
                courseUpgradeVH.updateView();
                break;

            case TYPE_FOOTER:
                // The footer row gets no entity data and only refreshes itself.
                LuckyBuyEntranceViewHolder luckyBuyEntranceViewHolder = (LuckyBuyEntranceViewHolder) holder;
                luckyBuyEntranceViewHolder.refresh();
                break;

        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindViewHolder((ContainerViewHolder) holder, (MultiItemEntity) item);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Replaces the library's layout-based creation so each type code maps to its own holder
        // factory.
        return createItemViewHolder(parent, viewType);
    }

    public static final int TYPE_PLACEHOLDER = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_VIP = 2;
    public static final int TYPE_DIVIDER = 3;
    public static final int TYPE_BOOK = 4;
    public static final int TYPE_COURSE_UPGRADE = 5;
    public static final int TYPE_COURSE_UPGRADE_ALT = 6;
    public static final int TYPE_FOOTER = 7;

    /**
     * Source-only annotation that lets tools check that a viewType argument is one of these eight
     * codes.
     */
    @IntDef({
            TYPE_PLACEHOLDER,
            TYPE_NORMAL,
            TYPE_VIP,
            TYPE_DIVIDER,
            TYPE_BOOK,
            TYPE_COURSE_UPGRADE,
            TYPE_COURSE_UPGRADE_ALT,
            TYPE_FOOTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoItemType {}
}
