/*
 * Shows a list of AppMessage items in a RecyclerView, one AppMessageViewHolder per row, built by
 * the holder's own create factory and filled through setData. The list passed in is kept by
 * reference, not copied, so the caller must notify the adapter after changing it.
 */
package com.tellenix.ui.adapter;

import android.view.ViewGroup;

import com.tellenix.global.AppMessage;
import com.tellenix.ui.viewholder.AppMessageViewHolder;
import com.tellenix.util.CollectionUtils2;

import java.util.List;

public class AppMessageAdapter extends BaseRecyclerAdapter<AppMessageViewHolder> {

    private final List<AppMessage> appMessages;

    public AppMessageAdapter(List<AppMessage> appMessages) {
        this.appMessages = appMessages;
    }

    @Override
    public AppMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AppMessageViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(AppMessageViewHolder holder, int position) {
        holder.setData(appMessages.get(position));
    }

    @Override
    public int getItemCount() {
        return CollectionUtils2.size(appMessages);
    }

}
