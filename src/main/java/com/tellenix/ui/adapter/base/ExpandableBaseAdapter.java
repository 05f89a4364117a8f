/*
 * Fixes two answers for expandable list adapters: ids are reported as not stable, and every child
 * row can be selected. Subclasses still supply all counts, items, ids and views.
 */
package com.tellenix.ui.adapter.base;

import android.widget.BaseExpandableListAdapter;

/**
 * ExpandableListView 适配器的基类：子项可以点击，id 不保证稳定。子类自己创建和复用行视图。
 */
public abstract class ExpandableBaseAdapter extends BaseExpandableListAdapter {

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
