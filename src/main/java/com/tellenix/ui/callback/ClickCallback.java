/*
 * Reports a click on a list item together with its position and an action code that the caller
 * defines.
 */
package com.tellenix.ui.callback;

/**
 * 列表项被点击
 */
public interface ClickCallback<T> {
    void onItemClick(T item, int position, int action);
}
