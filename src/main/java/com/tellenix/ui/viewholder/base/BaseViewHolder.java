package com.tellenix.ui.viewholder.base;

import android.view.View;

/**
 * 多类型列表中不需要 {@link #refresh()} 的简单 ViewHolder 的基类
 */
public class BaseViewHolder extends ContainerViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
