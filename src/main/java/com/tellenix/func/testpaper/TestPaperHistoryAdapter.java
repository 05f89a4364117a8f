/*
 * Binds each test history entry to a row: date, rounded accuracy, test name, ranking and duration.
 * A small medal shows when the ranking is at or under a threshold set by the owner. Rows are bound
 * through convert, which delegates to fillItem, and the row container is registered for child
 * clicks.
 */
package com.tellenix.func.testpaper;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellenix.bean.TestPaperHistory;
import com.tellenix.bean.TestPaperItemBean;
import com.tellenix.global.AppProductManager;
import com.tellenix.util.TimeFormatUtil;
import com.xinghengedu.escode.R;

import java.util.List;

public class TestPaperHistoryAdapter<T extends TestPaperItemBean> extends BaseQuickAdapter<TestPaperHistory.ListBean, BaseViewHolder> {

    private int medalThreshold;

    TestPaperHistoryAdapter() {
        super(R.layout.item_paper_test_over);
    }

    void setMedalThreshold(int medalThreshold) {
        this.medalThreshold = medalThreshold;
    }

    protected void fillItem(BaseViewHolder holder, final TestPaperHistory.ListBean item) {
        holder.setText(R.id.tv_title_date, TimeFormatUtil.formatDate(item.getBeginTime(), "yyyy-MM-dd"));
        // Math.round rounds half up, so a rate of 87.5 shows as 正确率:88%.
        holder.setText(R.id.tv_right_rate, "正确率:" + Math.round(item.getRate()) + "%");


        // When the formatted begin date contains a hyphen, the item's own name is overwritten with
        // the current product's Chinese name plus a fixed suffix before it is shown.
        if (TimeFormatUtil.formatDate(item.getBeginTime(), "yyyy-MM-dd").contains("-")) {
            item.setTestName(AppProductManager.getCurrentProduct().getProductCnName() + "考试每日竞赛");
        }
        holder.setText(R.id.tv_title, item.getTestName());

        holder.setText(R.id.tv_join_rank, "排名:\t " + item.getRanking());
        holder.setText(R.id.tv_use_time, "用时:\t" + item.getDurationText());
        Log.d(TAG, medalThreshold + " === ");
        // medalThreshold is 0 until setMedalThreshold runs. With a threshold of 3, rankings 1 to 3
        // show the medal and 4 hides it.
        holder.setVisible(R.id.iv_small_medal, item.getRanking() <= medalThreshold);

        holder.addOnClickListener(R.id.rl_paper_test_over);
    }

    /**
     * Swaps the backing list reference directly, instead of going through addData as appendItems
     * does.
     */
    void replaceItems(List<TestPaperHistory.ListBean> mData) {
        this.mData = mData;
    }

    void appendItems(List<TestPaperHistory.ListBean> list) {
        addData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestPaperHistory.ListBean item) {
        fillItem(helper, item);
    }
}
