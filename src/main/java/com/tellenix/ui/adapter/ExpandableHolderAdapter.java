/*
 * Base for expandable-list adapters that use view holders. getGroupView and getChildView create a
 * holder only when no recycled view is given, store it as the view's tag, and run the bind hook on
 * every call. Subclasses supply the four create and bind hooks plus the data methods of
 * BaseExpandableListAdapter.
 */
package com.tellenix.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.tellenix.ui.viewholder.ExpandableViewHolder;

public abstract class ExpandableHolderAdapter<VHP extends ExpandableViewHolder, VHC extends ExpandableViewHolder>
        extends BaseExpandableListAdapter {

    public ExpandableHolderAdapter() {

    }

    @Override
    public boolean hasStableIds() {
        // Stable ids tell the list that getGroupId and getChildId keep naming the same items
        // across data changes, so subclasses must return ids that do that.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable unless a subclass overrides this.
        return false;
    }

    public abstract VHC createChildViewHolder(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    public abstract VHP createGroupViewHolder(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    public abstract void bindChildViewHolder(VHC holder, int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    public abstract void bindGroupViewHolder(VHP holder, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    @SuppressWarnings("unchecked")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        VHC vh;
        // The unchecked cast in the else branch relies on each recycled child view having been
        // created here, where its tag is set to its holder.
        if (convertView == null) {
            vh = createChildViewHolder(groupPosition, childPosition, isLastChild, convertView, parent);
            // The holder's own view, not the passed one, becomes the row.
            convertView = vh.getView();
            convertView.setTag(vh);
        } else {
            vh = (VHC) convertView.getTag();
        }
        // Binding runs on both paths, so a reused view shows the data of its new position.
        bindChildViewHolder(vh, groupPosition, childPosition, isLastChild, convertView, parent);
        return convertView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        VHP vh;
        if (convertView == null) {
            vh = createGroupViewHolder(groupPosition, isExpanded, convertView, parent);
            convertView = vh.getView();
            convertView.setTag(vh);
        } else {
            vh = (VHP) convertView.getTag();
        }
        bindGroupViewHolder(vh, groupPosition, isExpanded, convertView, parent);
        return convertView;
    }
}
