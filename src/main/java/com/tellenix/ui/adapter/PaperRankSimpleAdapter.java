/*
 * Shows saved question entries in a RecyclerView, one row per entry, all built from the same list
 * item layout.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tellenix.bean.db.FavoriteTopicInfo;
import com.tellenix.ui.viewholder.PaperRankSimpleViewHolder;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏题目列表 Adapter
 */
@SuppressWarnings("unused")
public class PaperRankSimpleAdapter extends BaseRecyclerAdapter {


    /**
     * Kept by reference; the adapter shows later changes to this list only after it is notified of
     * them.
     */
    private final List<FavoriteTopicInfo> items;
    private final boolean isWrongSet;
    private String questionIds;

    /**
     * questionIds and isWrongSet go unchanged to every row.
     */
    public PaperRankSimpleAdapter(ArrayList<FavoriteTopicInfo> items, String questionIds, boolean isWrongSet) {
        this.items = items;
        this.questionIds = questionIds;
        this.isWrongSet = isWrongSet;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PaperRankSimpleViewHolder viewHolder = (PaperRankSimpleViewHolder) holder;

        // Data is set before refresh so the holder redraws from this entry rather than the one it
        // last showed.
        viewHolder.setData(items.get(position), questionIds, isWrongSet);

        viewHolder.refresh();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, so the layout's own width and height
        // settings apply.
        return new PaperRankSimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.favorit_wrong_list_item, parent, false));
    }


}
