/*
 * Abstract holder on the raw DataViewHolder, so its data is typed only as Object.
 */
package com.tellenix.ui.viewholder;

import android.view.View;

/**
 * 嵌套的，不需要涉及数据类型泛型，可直接传entity
 */

public abstract class ContainerViewHolder extends DataViewHolder {
    public ContainerViewHolder(View itemView) {
        super(itemView);
    }
}
