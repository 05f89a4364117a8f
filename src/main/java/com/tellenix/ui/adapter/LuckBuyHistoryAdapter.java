/*
 * Shows a replaceable list of lucky-buy user entries, each bound through a holder that builds its
 * own row view.
 */
package com.tellenix.ui.adapter;

import android.view.ViewGroup;

import com.tellenix.bean.LuckUserList;
import com.tellenix.ui.viewholder.LuckBuyHistoryVH;
import com.tellenix.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

public class LuckBuyHistoryAdapter extends BaseRecyclerAdapter<LuckBuyHistoryVH> {

    private List<LuckUserList.LuckUserBean> items = new ArrayList<>();

    /**
     * Null or empty input leaves the current items as they are. The method returns this, so calls
     * can be chained.
     */
    public LuckBuyHistoryAdapter setItems(List<LuckUserList.LuckUserBean> items) {
        if (CollectionUtils2.isEmpty(items)) return this;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
        return this;
    }

    @Override
    public LuckBuyHistoryVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return LuckBuyHistoryVH.create(parent);
    }

    @Override
    public void onBindViewHolder(LuckBuyHistoryVH holder, int position) {
        holder.setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A count of 0 is returned when items holds nothing.
        return CollectionUtils2.size(items);
    }
}
