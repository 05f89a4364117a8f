/*
 * Feeds an expandable list from one course data object: each course in its list is a group, and
 * that course's catalogs are its children. Both view methods reuse a recycled row when given one,
 * recovering its holder from the view tag, and otherwise build a fresh holder and tag its view
 * with it. Group rows receive the course's price and video play info plus the data object's base
 * path, which is shared by every group, before refreshing.
 */
package com.tellenix.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.MyCourseAtyBean;
import com.tellenix.ui.adapter.base.ExpandableBaseAdapter;
import com.tellenix.ui.viewholder.MyCourseChildViewHolder;
import com.tellenix.ui.viewholder.MyCourseParentViewHolder;

/**
 * 我的课程Adapter
 */
@SuppressWarnings("unused")
public class MyCourseExpandableAdapter extends ExpandableBaseAdapter {

    private MyCourseAtyBean courseData;

    public MyCourseExpandableAdapter(MyCourseAtyBean courseData) {
        this.courseData = courseData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Positions are expected to lie within getGroupCount and, for that group,
        // getChildrenCount.
        return courseData.getList().get(groupPosition).getCatalogs().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        MyCourseChildViewHolder childViewHolder;
        // A recycled view already carries its holder as tag; only a new view needs a holder built
        // and attached.
        if (convertView == null) {
            childViewHolder = new MyCourseChildViewHolder(parent.getContext());
            convertView = childViewHolder.getView();
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (MyCourseChildViewHolder) convertView.getTag();
        }
        final MyCourseAtyBean.CourseBean.CatalogsBean catalogsBean = courseData.getList().get(groupPosition).getCatalogs().get(childPosition);
        childViewHolder.refresh();
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return courseData.getList().get(groupPosition).getCatalogs().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return courseData.getList().get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Zero when the data object is absent or its course list is empty, so the list then asks
        // for no groups or children.
        if (courseData != null && !courseData.getList().isEmpty()) {
            return courseData.getList().size();
        } else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MyCourseParentViewHolder parentViewHolder;
        // Same reuse pattern as the child rows, using the parent holder type.
        if (convertView == null) {
            parentViewHolder = new MyCourseParentViewHolder(parent.getContext());
            convertView = parentViewHolder.getView();
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (MyCourseParentViewHolder) convertView.getTag();
        }
        final MyCourseAtyBean.CourseBean bean = courseData.getList().get(groupPosition);
        // As in the video list, only the first course is flagged to hide its divider.
        parentViewHolder.setData(bean.getPrice(), bean.getVideoPlayInfo(), courseData.getBasepath(), groupPosition == 0);
        parentViewHolder.refresh();
        return convertView;
    }
}
