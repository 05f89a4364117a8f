/*
 * Holder for selectable list rows. Taps and long presses on the whole item go to an
 * ItemEventHandler first and to the holder's own handlers second. setListener must run before the
 * first touch, because both handlers call the listener directly.
 */
package com.tellenix.ui.viewholder.base;

import android.view.View;

import com.tellenix.ui.adapter.base.ItemClickAdapter;
import com.tellenix.ui.listener.ItemEventHandler;

/**
 * 一般用于处理选择列表：点击、多选、编辑、删除等事件
 */

public abstract class ClickableViewHolder<T> extends BaseDataViewHolder<T> implements View.OnClickListener, View.OnLongClickListener, ItemClickAdapter.OnItemEventListener {

    private ItemEventHandler listener;

    public ClickableViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public abstract void setChecked(boolean select);

    @Override
    public abstract void setEditable(boolean edit);

    /**
     * 自定义点击处理，仅在监听器未处理点击时调用
     */
    public abstract void onItemClick();

    /**
     * 自定义长按事件
     *
     * @return true - 已处理
     */
    public abstract boolean onItemLongClick();

    public void setListener(ItemEventHandler listener) {
        this.listener = listener;
    }


    @Override
    protected void onBind(T data) {
        // nothing to bind by default
    }

    @Override
    public final void onClick(View v) {
        // The listener receives the adapter position and view type. This method is final, so
        // subclasses change tap behaviour through onItemClick instead.
        if (!listener.handleItemClick(getAdapterPosition(), getItemViewType())) {
            onItemClick();
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        // Short-circuit: when the listener returns true, onItemLongClick is not called and the
        // press counts as handled.
        return listener.handleItemLongClick(getAdapterPosition(), getItemViewType()) || onItemLongClick();

    }


}
