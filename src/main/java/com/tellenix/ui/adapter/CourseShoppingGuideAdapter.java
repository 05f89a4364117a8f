/*
 * Feeds an expandable list of chapters, each group a chapter and each child one of its videos, and
 * marks the video whose polyv id matches selectedPolyvId. Both row kinds reuse convertView by
 * storing their holder in the view tag and fetching it back when the view is recycled. A group row
 * is flagged when any of its videos is the selected one, so changing the selection through
 * setSelectedPolyvId redraws both the chapter headers and the video rows.
 */
package com.tellenix.ui.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.CourseShoppingGuideBean;
import com.tellenix.ui.adapter.base.ExpandableBaseAdapter;
import com.tellenix.ui.viewholder.CourseShoppingGuideVideoListFgtChildrenViewHolder;
import com.tellenix.ui.viewholder.CourseShoppingGuideVideoListFgtParentViewHolder;
import com.tellenix.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

public class CourseShoppingGuideAdapter extends ExpandableBaseAdapter {
    /**
     * The adapter's own copy of the chapters; setChapters replaces its contents rather than the
     * reference.
     */
    private final List<CourseShoppingGuideBean.VideoCategory.ChaptersBean> chapters = new ArrayList<>();
    private final SparseArray<String> labels = new SparseArray<>();
    private String selectedPolyvId;

    public String getSelectedPolyvId() {
        return selectedPolyvId;
    }

    /**
     * Redraws only when the id actually changes; TextUtils.equals treats two nulls as equal, so
     * passing null while nothing is selected does nothing. Example: setting "a" twice triggers a
     * single redraw.
     */
    public void setSelectedPolyvId(String selectedPolyvId) {
        if (!TextUtils.equals(this.selectedPolyvId, selectedPolyvId)) {
            this.selectedPolyvId = selectedPolyvId;
            notifyDataSetChanged();
        }
    }

    /**
     * An empty list is ignored, so the previous chapters stay shown instead of the list being
     * cleared.
     */
    public void setChapters(List<CourseShoppingGuideBean.VideoCategory.ChaptersBean> chapters) {
        if (CollectionUtils2.isEmpty(chapters)) {
            return;
        }
        this.chapters.clear();
        this.chapters.addAll(chapters);
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        CourseShoppingGuideBean.VideoCategory.ChaptersBean group = (CourseShoppingGuideBean.VideoCategory.ChaptersBean) getGroup(groupPosition);
        return group.getVideos().get(childPosition);
    }

    /**
     * Ids are plain positions, so they change when videos move within a chapter.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CourseShoppingGuideVideoListFgtChildrenViewHolder holder;

        // A new holder is created only for a fresh row; a recycled row gets its holder back from
        // the tag.
        if (convertView == null) {
            holder = new CourseShoppingGuideVideoListFgtChildrenViewHolder(parent.getContext());
            convertView = holder.getView();
            convertView.setTag(holder);
        } else {
            holder = (CourseShoppingGuideVideoListFgtChildrenViewHolder) convertView.getTag();
        }
        final CourseShoppingGuideBean.VideoCategory.ChaptersBean.VideoItemBean data = (CourseShoppingGuideBean.VideoCategory.ChaptersBean.VideoItemBean) getChild(groupPosition, childPosition);
        // The middle flag is true when this video's id matches the selected id.
        holder.setData(isLastChild,
                TextUtils.equals(selectedPolyvId, data.getPolyvId()),
                data);
        holder.refresh();
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        CourseShoppingGuideBean.VideoCategory.ChaptersBean data = (CourseShoppingGuideBean.VideoCategory.ChaptersBean) getGroup(groupPosition);
        // A null chapter counts as having no videos.
        return data == null ? 0 : CollectionUtils2.size(data.getVideos());
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return CollectionUtils2.size(chapters);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CourseShoppingGuideVideoListFgtParentViewHolder holder;

        if (convertView == null) {
            holder = new CourseShoppingGuideVideoListFgtParentViewHolder(parent.getContext());
            convertView = holder.getView();
            convertView.setTag(holder);
        } else {
            holder = (CourseShoppingGuideVideoListFgtParentViewHolder) convertView.getTag();
        }

        final CourseShoppingGuideBean.VideoCategory.ChaptersBean data = (CourseShoppingGuideBean.VideoCategory.ChaptersBean) getGroup(groupPosition);
        // The scan stops at the first matching video; a chapter without a video list is never
        // flagged.
        boolean isHavePlaying = false;
        if (data.getVideos() != null) {
            for (CourseShoppingGuideBean.VideoCategory.ChaptersBean.VideoItemBean videoItemBean : data.getVideos()) {
                if (TextUtils.equals(videoItemBean.getPolyvId(), selectedPolyvId)) {
                    isHavePlaying = true;
                    break;
                }
            }
        }

        holder.setData(data.getCharpterName(), isExpanded, isHavePlaying);
        holder.refresh();
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return super.hasStableIds();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
