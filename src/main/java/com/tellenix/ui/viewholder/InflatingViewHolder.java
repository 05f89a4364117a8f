/*
 * Inflates the layout from getLayoutId into a view with no parent while the object is being
 * constructed, and bind(T) fills that view from one item.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

public abstract class InflatingViewHolder<T> {

    protected Context context;

    protected View view;

    public InflatingViewHolder(Context context) {
        this.context = context;
        // This runs from the superclass constructor, so getLayoutId cannot use any subclass field
        // values yet.
        view = View.inflate(context, getLayoutId(), null);
    }


    @LayoutRes
    public abstract int getLayoutId();

    public abstract void bind(T t);

    public View getView() {
        return view;
    }

}
