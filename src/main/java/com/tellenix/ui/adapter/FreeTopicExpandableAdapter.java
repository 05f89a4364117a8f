/*
 * Backs an expandable list with one group per unit and one child per topic item in that unit. It
 * keeps its own copy of the unit list, which setUnits replaces before it tells the list to redraw.
 * Group and child rows are built by their own view holders. These holders are stored in each row
 * view's tag and reused when the list passes back a convertView.
 */
package com.tellenix.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.tellenix.bean.xml.TKItem;
import com.tellenix.bean.xml.UnitTopicBean;
import com.tellenix.ui.viewholder.FreeTopicChildrenViewHolder;
import com.tellenix.ui.viewholder.FreeTopicParentViewHolder;
import com.tellenix.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目列表的Adapter
 */
public class FreeTopicExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Never used by the code here.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Final and owned by the adapter. setUnits fills it with the caller's elements instead of
     * keeping the caller's list.
     */
    private final List<UnitTopicBean> units = new ArrayList<>();

    public FreeTopicExpandableAdapter(List<UnitTopicBean> units) {
        setUnits(units);
    }

    /**
     * 更新数据
     */
    public void setUnits(List<UnitTopicBean> units) {
        // A null or empty list is ignored, so the previous units stay on screen. Passing an empty
        // list cannot clear the adapter.
        if (CollectionUtils2.isEmpty(units)) {
            return;
        }
        this.units.clear();
        this.units.addAll(units);
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return units.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        TKItem item = (TKItem) getChild(groupPosition, childPosition);
        // A null item gives id 0. Otherwise the item's own id is used, which matches the stable
        // ids declared in hasStableIds.
        return item == null ? 0 : item.getId();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        /**
         * 重用思想
         */
        FreeTopicChildrenViewHolder childrenViewHolder;
        if (convertView == null) {
            // A fresh row gets a new holder stored in its tag. A recycled row reads its holder
            // back from the tag, so the row must come from this method.
            childrenViewHolder = new FreeTopicChildrenViewHolder(parent.getContext());
            convertView = childrenViewHolder.getView();
            convertView.setTag(childrenViewHolder);
        } else {
            childrenViewHolder = (FreeTopicChildrenViewHolder) convertView.getTag();
        }
        TKItem item = (TKItem) getChild(groupPosition, childPosition);
        // The holder also receives the parent unit and the last-child flag, so it can draw
        // group-dependent details.
        childrenViewHolder.setData(units.get(groupPosition), item, isLastChild);
        childrenViewHolder.refresh();
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (CollectionUtils2.isEmpty(units)) {
            return 0;
        }
        UnitTopicBean unitTopicBean = units.get(groupPosition);
        // A null unit counts as having no children.
        return unitTopicBean == null ? 0 : CollectionUtils2.size(unitTopicBean.getItems());
    }

    @Override
    public Object getGroup(int groupPosition) {
        return units.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return CollectionUtils2.size(units);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, so they stay stable only while the order of units does not
        // change.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FreeTopicParentViewHolder parentViewHolder;
        if (convertView == null) {
            parentViewHolder = new FreeTopicParentViewHolder(parent.getContext());
            convertView = parentViewHolder.getView();
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (FreeTopicParentViewHolder) convertView.getTag();
        }
        parentViewHolder.setData(units.get(groupPosition), isExpanded);
        parentViewHolder.refresh();
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
