/*
 * Shows exams as groups and their tests as children in an ExpandableListView. Rows reuse
 * convertView by storing their holder in the view tag; child rows get both the exam and the test,
 * group rows get the exam and whether it is expanded. Child ids come from each Test's own id and
 * hasStableIds reports true, so the list can follow rows across data changes as long as those ids
 * stay unique and stable.
 */
package com.tellenix.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.tellenix.bean.xml.Exam;
import com.tellenix.bean.xml.Test;
import com.tellenix.ui.viewholder.VIPTopicParentViewHolder;
import com.tellenix.ui.viewholder.VipTopicChildrenViewHolder;
import com.tellenix.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

public class ExamExpandableAdapter extends BaseExpandableListAdapter{
    private final List<Exam> exams = new ArrayList<>();

    /**
     * Takes a raw List; its elements are taken to be Exam objects and are cast when read.
     */
    public ExamExpandableAdapter(List exams) {
        setExams(exams);
    }

    /**
     * Replaces the contents only for a non-empty list; an empty list keeps the previous exams and
     * sends no change notification.
     */
    public void setExams(List exams) {
        if (!CollectionUtils2.isEmpty(exams)) {
            this.exams.clear();
            this.exams.addAll(exams);
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return exams.get(groupPosition).getTests().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Uses the test's own id, which the stable-id claim relies on; group ids are only
        // positions.
        return ((Test) getChild(groupPosition, childPosition)).getId();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        VipTopicChildrenViewHolder childrenViewHolder;
        if (convertView == null) {
            childrenViewHolder = new VipTopicChildrenViewHolder(parent.getContext());
            convertView = childrenViewHolder.getView();
            convertView.setTag(childrenViewHolder);
        } else {
            childrenViewHolder = (VipTopicChildrenViewHolder) convertView.getTag();
        }
        final Test test = (Test) getChild(groupPosition, childPosition);
        childrenViewHolder.setData(exams.get(groupPosition),test,isLastChild);
        childrenViewHolder.refresh();
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null exam entry counts as having no tests.
        Exam exam = exams.get(groupPosition);
        return exam == null ? 0 : CollectionUtils2.size(exam.getTests());
    }

    @Override
    public Object getGroup(int groupPosition) {
        return exams.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return CollectionUtils2.size(exams);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        VIPTopicParentViewHolder vipTopicParentViewHolder;
        if (convertView == null) {
            vipTopicParentViewHolder = new VIPTopicParentViewHolder(parent.getContext());
            convertView = vipTopicParentViewHolder.getView();
            convertView.setTag(vipTopicParentViewHolder);
        } else {
            vipTopicParentViewHolder = (VIPTopicParentViewHolder) convertView.getTag();
        }

        // The same exam object the child rows of this group receive.
        final Exam data = exams.get(groupPosition);

        vipTopicParentViewHolder.setData(data,isExpanded);
        vipTopicParentViewHolder.refresh();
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
