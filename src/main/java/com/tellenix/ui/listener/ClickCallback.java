/*
 * Maps a flat item click onto a group toggle: position becomes groupPosition and action becomes
 * parentPosition.
 */
package com.tellenix.ui.listener;

/**
 * 分组列表的组展开、收起：组里的点击即切换该组
 */
public interface ClickCallback<T> extends ItemClickListener<T> {
    void onGroupToggle(T item, int groupPosition, int parentPosition);

    @Override
    default void onItemClick(T item, int position, int action) {
        onGroupToggle(item, position, action);
    }
}
