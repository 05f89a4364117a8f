/*
 * RecyclerView holder that stores one data item and the item view's context. Subclasses redraw
 * from the stored item in refresh, which setData does not call, so callers set the data first and
 * then refresh.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 带有数据的Holder
 */

public abstract class DataViewHolder<T> extends RecyclerView.ViewHolder {
    private T data;

    public Context context;

    public DataViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }


    public abstract void refresh();

    public void setData(T data) {
        this.data = data;
    }


    public T getData() {
        return data;
    }


    public Context getContext() {
        return context;
    }
}
