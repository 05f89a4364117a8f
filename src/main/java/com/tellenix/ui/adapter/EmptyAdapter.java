/*
 * Recycler adapter that always reports zero items, so the list shows no rows and neither its bind
 * nor its create method is expected to run.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 空数据适配器
 */
@SuppressWarnings("unused")
public class EmptyAdapter extends BaseRecyclerAdapter {
    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
