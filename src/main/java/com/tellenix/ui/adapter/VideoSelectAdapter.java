/*
 * Shows chapters and their videos in an expandable list for choosing downloads, giving each child
 * row the current definition and the download record found for its video's polyv id in the shared
 * downloadInfos map. The adapter registers itself with the VideoDownloadManager singleton when
 * built, and every child holder it creates is registered too and kept in observers;
 * unregisterObservers detaches all of them, so it must be called once the list is no longer used.
 * Group rows always pass false as their third flag.
 */
package com.tellenix.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tellenix.bean.VideoDetail;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.ui.adapter.base.ExpandableBaseAdapter;
import com.tellenix.ui.viewholder.VideoListFgtParentViewHolder;
import com.tellenix.ui.viewholder.VideoSelectDownloadChildrenViewHolder;
import com.tellenix.video.download.VideoDownloadManager;
import com.tellenix.video.interfaces.VideoDownloadObserver;
import com.tellenix.video.model.OriginalVideoBean;
import com.tellenix.video.model.VideoDownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class VideoSelectAdapter extends ExpandableBaseAdapter implements VideoDownloadObserver {

    /**
     * Callback handed to each child holder for its status control, receiving the status image, the
     * video and its download record.
     */
    public interface ItemActionListener {
        void onItemAction(ImageView v, OriginalVideoBean bean, VideoDownloadInfo downloadInfo);
    }

    private List<VideoDetail.VideoCategory.ChaptersBean> chapters;
    private int definition;
    /**
     * Shared map keyed by polyv id; it is read on every child bind and never written here, so the
     * caller's updates show on the next redraw.
     */
    private ConcurrentHashMap<String, VideoDownloadInfo> downloadInfos;
    private List<VideoDownloadObserver> observers = new ArrayList<>();
    private ItemActionListener actionListener;


    public VideoSelectAdapter(int definition, List<VideoDetail.VideoCategory.ChaptersBean> chapters, ConcurrentHashMap<String, VideoDownloadInfo> downloadInfos) {
        this.definition = definition;
        this.chapters = chapters;
        this.downloadInfos = downloadInfos;
        VideoDownloadManager.getInstance().registeDownloadObserver(this);
    }

    /**
     * Redraws every row with the new definition. Returns this for chaining.
     */
    public VideoSelectAdapter setDefinition(int definition) {
        this.definition = definition;
        notifyDataSetChanged();
        return this;
    }

    /**
     * The listener reaches child holders only when they are created, so it must be set before the
     * list first builds its rows; later calls leave existing holders with the old one.
     */
    public VideoSelectAdapter setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public void unregisterObservers() {
        for (VideoDownloadObserver observer : observers) {
            VideoDownloadManager.getInstance().unregisteDownloadObserver(observer);
        }
        // The observers list is not cleared, so a second call repeats every unregistration.
        VideoDownloadManager.getInstance().unregisteDownloadObserver(this);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        VideoDetail.VideoCategory.ChaptersBean group = (VideoDetail.VideoCategory.ChaptersBean) getGroup(groupPosition);
        return group.getVideos().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        VideoSelectDownloadChildrenViewHolder holder;

        if (convertView == null) {
            holder = new VideoSelectDownloadChildrenViewHolder(parent.getContext());
            holder.setStatusClickListener(actionListener);
            convertView = holder.getView();
            convertView.setTag(holder);
            // Each new holder is registered once; recycled rows are not registered again, and
            // observers grows with the number of holders made.
            VideoDownloadManager.getInstance().registeDownloadObserver(holder);
            observers.add(holder);
        } else {
            holder = (VideoSelectDownloadChildrenViewHolder) convertView.getTag();
        }
        VideoDetail.VideoCategory.ChaptersBean.VideoItemBean data = (VideoDetail.VideoCategory.ChaptersBean.VideoItemBean) getChild(groupPosition, childPosition);
        // ConcurrentHashMap.get throws on a null key, so every video needs a non-null polyv id; a
        // video with no record passes null to the holder.
        holder.setData(isLastChild, definition, data, downloadInfos.get(data.getPolyvId()));
        holder.refresh();
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each chapter must have a non-null video list.
        return ((VideoDetail.VideoCategory.ChaptersBean) getGroup(groupPosition)).getVideos().size();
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
        // Group ids are chapter ids, so they follow a chapter when chapters are reordered.
        return chapters.get(groupPosition).getCharpterId();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        VideoListFgtParentViewHolder holder;

        if (convertView == null) {
            holder = new VideoListFgtParentViewHolder(parent.getContext());
            convertView = holder.getView();
            convertView.setTag(holder);
        } else {
            holder = (VideoListFgtParentViewHolder) convertView.getTag();
        }

        final VideoDetail.VideoCategory.ChaptersBean data = (VideoDetail.VideoCategory.ChaptersBean) getGroup(groupPosition);

        holder.setData(data.getCharpterName(), isExpanded, false);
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

    @Override
    public void onProgressChange(String polyvId, VideoDownloadInfo info) {

    }

    @Override
    public void onStatusChange(String videoId, DownloadStatus status, VideoDownloadInfo info) {

    }
}
