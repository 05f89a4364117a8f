/*
 * Binds test paper items into rows of the item_competition_info2 layout. convert hands each row to
 * bindItem, which fills a PaperTestItemView with the date, title, topic count and people count.
 * addItems appends to the backing list.
 */
package com.tellenix.func.testpaper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellenix.bean.TestPaperItemBean;
import com.tellenix.global.AppProductManager;
import com.tellenix.ui.view.PaperTestItemView;
import com.tellenix.util.TimeFormatUtil;
import com.xinghengedu.escode.R;

import java.util.List;

public class TestPaperDailyAdapter<T extends TestPaperItemBean> extends BaseQuickAdapter<TestPaperItemBean, TestPaperItemViewHolder> {
    TestPaperDailyAdapter(List data) {
        super(R.layout.item_competition_info2, data);
    }

    /**
     * The view state is fetched twice and applied only when non-null. The title is replaced with
     * the current product's name plus a fixed suffix whenever the formatted date contains a dash,
     * and that name is written back into the item itself.
     */
    protected void bindItem(TestPaperItemViewHolder holder, TestPaperItemBean itemBean) {
        PaperTestItemView paperTestItemView = (PaperTestItemView) holder.getConvertView().findViewById(R.id.test_paper_item);
        if (itemBean.getViewState(paperTestItemView.getContext()) != null) {
            paperTestItemView.setViewState(itemBean.getViewState(paperTestItemView.getContext()));
        }
        String beginTime = TimeFormatUtil.formatDate(itemBean.getBeginTime(), "yyyy-MM-dd");

        if (beginTime.contains("-")) {
            itemBean.setTestName(AppProductManager.getCurrentProduct().getProductCnName() + "考试每日竞赛");
        }

        paperTestItemView.setDate(beginTime);
        paperTestItemView.setTitle(itemBean.getTestName());
        paperTestItemView.setTopicCount(itemBean.getNumbers());
        paperTestItemView.setPeopleCount(itemBean.getTotal());
    }

    /**
     * Appends without notifying the RecyclerView, so the caller has to refresh the display.
     */
    void addItems(List<T> items) {
        getData().addAll(items);
    }

    @Override
    protected void convert(TestPaperItemViewHolder helper, TestPaperItemBean item) {
        // Typed with its row holder, so the adapter creates TestPaperItemViewHolder rows.
        bindItem(helper, item);
    }
}
