/*
 * Builds the reward description for one prize. setData stores the rank, the prize and the end
 * date, and refresh joins the formatted requirement text with the prize description coloured
 * textColorBigRed.
 */
package com.tellenix.ui.viewholder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.bean.TestPaperBean;
import com.tellenix.contract.util.StringUtil;
import com.xinghengedu.escode.R;

public class MedalRewardViewHolder extends DataViewHolder {
    private int rank;
    private TestPaperBean.PrizesBean prize;
    private String endDate;
    @BindView(R.id.tv_subs)
    TextView tvSubs;

    @Override
    public void refresh() {
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf(context.getString(R.string.getRewardRequire, prize.getRequire()));
        builder.append(StringUtil.dye(prize.getPrizeDesc(), context.getResources().getColor(R.color.textColorBigRed)));
        // Only rank 0 gets the contest-end prefix. Inserting at index 0 after the append puts it
        // ahead of both parts, giving prefix, endDate, requirement, description.
        if (rank == 0) {
            builder.insert(0, "每日竞赛结束当天," + endDate);
        }
        tvSubs.setText(builder);
    }

    public void setData(int rank, TestPaperBean.PrizesBean prize, String endDate) {
        this.endDate = endDate;
        this.rank = rank;
        this.prize = prize;
    }

    public MedalRewardViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
