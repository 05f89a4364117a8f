/*
 * Holder that stores an item and hands it to the subclass's onBind as soon as it is set.
 */
package com.tellenix.ui.viewholder.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 调用{@link #setData(Object)}时会自动绑定
 */

public abstract class BaseDataViewHolder<T> extends RecyclerView.ViewHolder {

    protected T data;

    public BaseDataViewHolder(View itemView) {
        super(itemView);
    }


    protected abstract void onBind(T data);

    public void setData(T data) {
        this.data = data;
        // A null item is stored but not bound, so the views keep whatever the previous item drew.
        if (data != null) {
            onBind(this.data);
        }
    }


    public T getData() {
        return data;
    }

}
