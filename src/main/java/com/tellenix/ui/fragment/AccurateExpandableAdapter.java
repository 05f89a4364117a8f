/*
 * Adapts a list of chapters, each holding its own item list, to an ExpandableListView: each
 * chapter is a group and its inner list supplies that group's children. Both row kinds reuse
 * recycled views by storing a view holder in the view's tag, so a holder is built only when no
 * recycled view is passed in. On every call the current data is pushed into the holder and the
 * holder is asked to refresh. The style flag given at construction is forwarded unchanged to every
 * group holder.
 */
package com.tellenix.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.tellenix.bean.AccurateTopic;
import com.tellenix.ui.viewholder.AccurateChildViewHolder;
import com.tellenix.ui.viewholder.AccurateParentViewHolder;

import java.util.List;

class AccurateExpandableAdapter extends BaseExpandableListAdapter{

	private boolean useAlternateStyle;
	private List<AccurateTopic.CharptersBean> chapters;

	public AccurateExpandableAdapter(List<AccurateTopic.CharptersBean> chapters, boolean useAlternateStyle) {
		this.chapters = chapters;
		this.useAlternateStyle = useAlternateStyle;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Positions index first into chapters and then into that chapter's list, so both must be
		// in range for the current data.
		return chapters.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		AccurateChildViewHolder holder = null;
		// A null convertView means no recycled row is available; otherwise the holder stored in
		// the tag below is cast back and reused.
		if (convertView == null) {
			holder = new AccurateChildViewHolder(parent.getContext());
			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			holder = (AccurateChildViewHolder) convertView.getTag();
		}

		// isLastChild is passed through so the holder can draw the last row of a group
		// differently.
		holder.setData(chapters.get(groupPosition).getList().get(childPosition),isLastChild);

		holder.refresh();
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return chapters.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return chapters.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return chapters.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		AccurateParentViewHolder holder = null;
		if (convertView == null) {
			holder = new AccurateParentViewHolder(parent.getContext());
			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			holder = (AccurateParentViewHolder) convertView.getTag();
		}

		// isExpanded changes on every expand or collapse, so the holder is updated here on each
		// call rather than only at creation.
		holder.setData(chapters.get(groupPosition), isExpanded, useAlternateStyle);
		holder.refresh();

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
