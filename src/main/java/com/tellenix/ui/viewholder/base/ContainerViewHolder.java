/*
 * Extends the BaseQuickAdapter library holder with a refresh hook that does nothing unless a
 * subclass overrides it.
 */
package com.tellenix.ui.viewholder.base;

import android.view.View;

/**
 * 放在 BaseQuickAdapter 多类型列表里的 ViewHolder，数据由各子类自己的方法传入
 */
public class ContainerViewHolder extends com.chad.library.adapter.base.BaseViewHolder {
    public ContainerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 把已经传入的数据显示出来；默认什么都不做
     */
    public void refresh() {
    }
}
