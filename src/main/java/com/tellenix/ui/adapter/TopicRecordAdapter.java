/*
 * Shows TopicRecordItem rows in a RecyclerView, creating each TopicRecordViewHolder through its
 * create factory and filling it with bind. The list passed in is kept by reference, not copied, so
 * the caller must notify the adapter after changing it.
 */
package com.tellenix.ui.adapter;

import android.view.ViewGroup;

import com.tellenix.bean.TopicRecordBean;
import com.tellenix.ui.viewholder.TopicRecordViewHolder;
import com.tellenix.util.CollectionUtils2;

import java.util.List;

public class TopicRecordAdapter extends BaseRecyclerAdapter<TopicRecordViewHolder> {

    private final List<TopicRecordBean.TopicRecordItem> topicRecords;

    public TopicRecordAdapter(List<TopicRecordBean.TopicRecordItem> topicRecords) {
        this.topicRecords = topicRecords;
    }

    @Override
    public TopicRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TopicRecordViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(TopicRecordViewHolder holder, int position) {
        holder.bind(topicRecords.get(position));
    }

    @Override
    public int getItemCount() {
        return CollectionUtils2.size(topicRecords);
    }
}
