/*
 * Holder for any object: onBind is empty, so setData only stores the item for getData.
 */
package com.tellenix.ui.viewholder;

import android.view.View;

import com.tellenix.ui.viewholder.base.BaseDataViewHolder;

/**
 * 可接受任意对象数据的Holder
 */

public class PlainViewHolder extends BaseDataViewHolder {


    public PlainViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBind(Object data) {

    }
}
