/*
 * Inflates a layout chosen by the subclass into a view with no parent while the object is being
 * constructed, and getView() hands that view out for the subclass's refresh to fill.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.view.View;

/**
 * auto inflate、layout xml、refresh.
 */

public abstract class InflatingHolder<T extends InflatingHolder> {
    protected Context context;

    private View view;

    public InflatingHolder(Context context) {
        this.context = context;
        // getLayoutId runs before any subclass field is set, so it has to return a value that does
        // not depend on those fields.
        view = View.inflate(context, getLayoutId(), null);
    }


    public abstract void refresh();

    public abstract int getLayoutId();

    public View getView() {
        return view;
    }
}
