/*
 * Lists downloaded videos in a RecyclerView through the ItemClickAdapter hooks, inflating
 * item_video_downloaded for each row and handing every new holder the same action callback. Every
 * item type is reported selectable.
 */
package com.tellenix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.ui.adapter.base.ItemClickAdapter;
import com.tellenix.ui.callback.ItemActionCallback;
import com.tellenix.ui.viewholder.VideoDownloadedViewHolder;
import com.tellenix.video.model.DownloadedVideoInfo;
import com.xinghengedu.escode.R;

import java.util.List;

public class VideoDownloadedAdapter extends ItemClickAdapter<VideoDownloadedViewHolder> {

    /**
     * The caller's list is kept by reference; the row count reads its size directly, so it must
     * not be null and the caller must notify after changing it.
     */
    private List<DownloadedVideoInfo> videos;
    private final ItemActionCallback listener;

    public VideoDownloadedAdapter(List<DownloadedVideoInfo> videos, ItemActionCallback listener) {
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public VideoDownloadedViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_downloaded, parent, false);
        VideoDownloadedViewHolder viewHolder = new VideoDownloadedViewHolder(view);
        // Set once at creation, since a recycled holder keeps its callback across binds.
        viewHolder.setCallback(listener);
        return viewHolder;
    }

    @Override
    public boolean isItemSelectable(int viewType) {
        return true;
    }


    @Override
    public void onBindItemViewHolder(VideoDownloadedViewHolder holder, int position) {
        holder.bind(videos.get(position));
    }
}
