/*
 * Abstract row holder that inflates its layout once, at construction. It exposes that layout both
 * through getContentView and as the ExpandableViewHolder view. Subclasses supply the layout id and
 * fill the row in bind.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 用 {@link #getLayoutId()} 的布局创建行视图的 ViewHolder，用于 ExpandableHolderAdapter
 */
public abstract class BaseItemViewHolder<T> implements ExpandableViewHolder {
    protected final View contentView;
    protected T data;

    public BaseItemViewHolder(ViewGroup parent) {
        // getLayoutId is called from this constructor before any subclass field is initialised, so
        // it must not depend on subclass state. Passing attachToRoot as false leaves adding the
        // view to the caller.
        contentView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void bind(T data);

    public View getContentView() {
        return contentView;
    }

    @Override
    public View getView() {
        return contentView;
    }
}
