/*
 * Shows news items in a RecyclerView with a single view type: each row inflates the news item
 * layout into a bottom-row holder, which gets its item and the source string shared by all rows.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.NewsFgtBean;
import com.tellenix.ui.viewholder.NewsFgtBottomViewHolder;
import com.xinghengedu.escode.R;

import java.util.List;

public class NewsFgtBottomAdapter extends BaseRecyclerAdapter {
    /**
     * Held by reference, not copied, so the adapter shows the caller's later changes once it is
     * notified of them.
     */
    private List<NewsFgtBean.NewsItemBean> items;
    private String source;

    public NewsFgtBottomAdapter(List<NewsFgtBean.NewsItemBean> items, String source) {
        this.items = items;
        this.source = source;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsFgtBottomViewHolder viewHolder = (NewsFgtBottomViewHolder) holder;
        viewHolder.setData(items.get(position), source);
        viewHolder.refresh();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_news_fgt, null);
        return new NewsFgtBottomViewHolder(view);
    }

}
