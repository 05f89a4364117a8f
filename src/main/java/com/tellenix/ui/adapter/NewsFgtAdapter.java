/*
 * Shows news items in a RecyclerView, one row per item. Every position reports TYPE_ITEM, and each
 * new holder is built from the news item layout, so binding always passes the holder type check
 * and hands that item plus the shared source string to the holder.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.NewsFgtBean;
import com.tellenix.ui.viewholder.NewsFgtBottomViewHolder;
import com.xinghengedu.escode.R;

import java.util.List;

/**
 * 资讯界面列表 Adapter
 */
@SuppressWarnings("unused")
public class NewsFgtAdapter extends BaseRecyclerAdapter {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    private List<NewsFgtBean.NewsItemBean> items;
    private String source;

    public NewsFgtAdapter(List<NewsFgtBean.NewsItemBean> items, String source) {
        this.items = items;
        this.source = source;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows of any other holder type are left unbound.
        if (holder instanceof NewsFgtBottomViewHolder) {
            NewsFgtBottomViewHolder viewHolder = (NewsFgtBottomViewHolder) holder;
            viewHolder.setData(items.get(position), source);
            viewHolder.refresh();

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_news_fgt, null);
        return new NewsFgtBottomViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Constant for every position; getItemCount covers the whole list with no extra header
        // row.
        return TYPE_ITEM;
    }
}
