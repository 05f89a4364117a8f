/*
 * Lists medal prize tiers in a RecyclerView. The constructor copies the given prizes into its own
 * list, then pulls every stage-1 prize out of that copy and folds it into one formatted
 * requirement string. Each remaining prize becomes one row, and every row's holder receives that
 * same string alongside its own prize.
 */
package com.tellenix.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.TestPaperBean;
import com.tellenix.ui.viewholder.MedalRewardViewHolder;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 勋章达成 Adapter
 */

public class MedalRewardAdapter extends BaseRecyclerAdapter {


    private final Context context;
    /**
     * Own copy, so the removals in buildRequireText leave the caller's list untouched.
     */
    private List<TestPaperBean.PrizesBean> prizes = new ArrayList<>();
    private String requireText;

    public MedalRewardAdapter(List<TestPaperBean.PrizesBean> prizes, Context context) {
        this.prizes.addAll(prizes);
        // Must be assigned before buildRequireText runs, because that method reads a string
        // resource through it.
        this.context = context;
        buildRequireText();
    }

    private void buildRequireText() {
        requireText = "";
        if (prizes == null || prizes.isEmpty()) {
            return;
        }

        // An explicit iterator lets matched items be removed mid-loop; for example, stages [1, 2,
        // 1, 3] append two formatted requirements in list order and leave two rows.
        for (Iterator<TestPaperBean.PrizesBean> iterator = prizes.iterator(); iterator.hasNext(); ) {
            TestPaperBean.PrizesBean prizesBean = iterator.next();
            if (prizesBean.getStage() != 1) {
                continue;
            }
            requireText += String.format(context.getString(R.string.getMedalRequire), prizesBean.getRequire(), prizesBean.getPrizeNum());
            iterator.remove();
        }

    }

    @Override
    public int getItemCount() {
        return prizes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TestPaperBean.PrizesBean prizesBean = prizes.get(position);
        MedalRewardViewHolder medalViewHolder = (MedalRewardViewHolder) holder;
        medalViewHolder.setData(position, prizesBean, requireText);
        medalViewHolder.refresh();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View medalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal_reward, parent, false);
        return new MedalRewardViewHolder(medalView);
    }
}
