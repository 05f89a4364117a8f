/*
 * Turns a list of CourseItemDataWrapper rows into items on the course screen.
 * onCreateDefViewHolder picks the holder class from the row's view type, and convert later casts
 * that holder back to the same class and passes it the image URL prefix together with the wrapped
 * data, cast to the type that row carries. The two methods must stay in step: a view type present
 * in one and not the other fails with a RuntimeException, and a wrapper whose data does not match
 * its type fails with a ClassCastException.
 */
package com.tellenix.shell.course;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.shell.course.viewholder.BaseCourseViewHolder;
import com.tellenix.shell.course.viewholder.BookViewHolder;
import com.tellenix.shell.course.viewholder.CourseGoumaiViewHolder;
import com.tellenix.shell.course.viewholder.CourseUpgradeViewHolder;
import com.tellenix.shell.course.viewholder.DividerViewHolder;
import com.tellenix.shell.course.viewholder.LuckBuyEntranceViewHolder;
import com.tellenix.shell.course.viewholder.MyCourseViewHolder;
import com.tellenix.shell_basic.bean.CourseInfo;
import com.tellenix.shell_basic.bean.PricesBean;

import java.util.List;

import org.apache.commons.lang3.Validate;

class CourseRecyclerViewAdapter extends BaseMultiItemQuickAdapter<CourseItemDataWrapper, BaseViewHolder> {
    private final IPageNavigator pageNavigator;
    /**
     * Passed unchanged to every holder's setData along with the row's data.
     */
    private final String mImgurlPrefix;

    /**
     * Both imgUrlPrefix and pageNavigator are checked here, so a null fails with a
     * NullPointerException at construction and not later, when a row is bound.
     */
    public CourseRecyclerViewAdapter(String imgUrlPrefix, List<CourseItemDataWrapper> data, IPageNavigator pageNavigator) {
        super(data);
        Validate.notNull(imgUrlPrefix);
        Validate.notNull(pageNavigator);
        this.mImgurlPrefix = imgUrlPrefix;
        this.pageNavigator = pageNavigator;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseItemDataWrapper courseItemDataWrapper) {

        // Dispatch uses the holder's view type, so each branch's cast matches the class that
        // onCreateDefViewHolder built for that same type.
        final int viewType = baseViewHolder.getItemViewType();
        // The LUCY_BUY row ignores the wrapper's data and always binds with null.
        if (CourseItemDataWrapper.CourseItemType.LUCY_BUY.getItemType() == viewType) {
            ((LuckBuyEntranceViewHolder) baseViewHolder).setData(mImgurlPrefix, null);
        } else if (CourseItemDataWrapper.CourseItemType.MY_COURSE.getItemType() == viewType) {
            ((MyCourseViewHolder) baseViewHolder).setData(mImgurlPrefix, (CourseInfo.VipsBean) courseItemDataWrapper.getData());
        } else if (CourseItemDataWrapper.CourseItemType.DIVIDER.getItemType() == viewType) {
            ((DividerViewHolder) baseViewHolder).setData(mImgurlPrefix, (CourseInfo.VideoDividerBean) courseItemDataWrapper.getData());
        } else if (CourseItemDataWrapper.CourseItemType.COURSE_INTRODUCE.getItemType() == viewType) {
            ((CourseGoumaiViewHolder) baseViewHolder).setData(mImgurlPrefix,
                    (PricesBean) courseItemDataWrapper.getData());
        } else if (CourseItemDataWrapper.CourseItemType.BOOK.getItemType() == viewType) {
            ((BookViewHolder) baseViewHolder).setData(mImgurlPrefix,
                    (CourseInfo.BooksBean) courseItemDataWrapper.getData());
        } else if (CourseItemDataWrapper.CourseItemType.COURSE_UPDATE.getItemType() == viewType) {
            ((CourseUpgradeViewHolder) baseViewHolder).setData(mImgurlPrefix,
                    (PricesBean) courseItemDataWrapper.getData());
        } else if (CourseItemDataWrapper.CourseItemType.RELATE_COURSE.getItemType() == viewType) {
            ((CourseUpgradeViewHolder) baseViewHolder).setData(mImgurlPrefix,
                    (PricesBean) courseItemDataWrapper.getData());
        } else {

            // Rejects unknown view types and puts the number into the message; for example, type
            // 42 gives "not support viewType 42".
            throw new RuntimeException("not support viewType $type"
                    .replace("$type", String.valueOf(viewType)));
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every branch builds a BaseCourseViewHolder subclass from the parent and the shared
        // pageNavigator; COURSE_UPDATE and RELATE_COURSE both use CourseUpgradeViewHolder, and
        // convert binds both of them with a PricesBean.
        BaseCourseViewHolder viewHolder;
        if (CourseItemDataWrapper.CourseItemType.LUCY_BUY.getItemType() == viewType) {
            viewHolder = new LuckBuyEntranceViewHolder(parent, pageNavigator);

        } else if (CourseItemDataWrapper.CourseItemType.MY_COURSE.getItemType() == viewType) {
            viewHolder = new MyCourseViewHolder(parent, pageNavigator);

        } else if (CourseItemDataWrapper.CourseItemType.DIVIDER.getItemType() == viewType) {
            viewHolder = new DividerViewHolder(parent, pageNavigator);

        } else if (CourseItemDataWrapper.CourseItemType.COURSE_INTRODUCE.getItemType() == viewType) {
            viewHolder = new CourseGoumaiViewHolder(parent, pageNavigator);

        } else if (CourseItemDataWrapper.CourseItemType.BOOK.getItemType() == viewType) {
            viewHolder = new BookViewHolder(parent, pageNavigator);

        } else if (CourseItemDataWrapper.CourseItemType.COURSE_UPDATE.getItemType() == viewType) {
            viewHolder = new CourseUpgradeViewHolder(parent, pageNavigator);

        } else if (CourseItemDataWrapper.CourseItemType.RELATE_COURSE.getItemType() == viewType) {
            viewHolder = new CourseUpgradeViewHolder(parent, pageNavigator);

        } else {
            // Same rejection as in convert, so an unmapped type fails when its holder is created,
            // before any binding.
            throw new RuntimeException("not support viewType $type"
                    .replace("$type", String.valueOf(viewType)));
        }
        return viewHolder;
    }

}
