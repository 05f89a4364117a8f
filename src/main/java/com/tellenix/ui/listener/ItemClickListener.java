/*
 * One callback per tapped list item, carrying its position and an action int.
 */
package com.tellenix.ui.listener;

/**
 * 列表项被点击
 */
public interface ItemClickListener<T> {
    void onItemClick(T item, int position, int action);
}
