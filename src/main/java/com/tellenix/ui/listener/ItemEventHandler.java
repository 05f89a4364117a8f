package com.tellenix.ui.listener;

/**
 * 列表项的点击、长按先交给它处理
 */
public interface ItemEventHandler {
    /**
     * @return true - 已处理，列表项不再自行处理
     */
    boolean handleItemClick(int position, int viewType);

    /**
     * @return true - 已处理，列表项不再自行处理
     */
    boolean handleItemLongClick(int position, int viewType);
}
