/*
 * Lists videos that are still downloading, inflating item_video_downloading for each row. Each
 * holder it creates is registered with the VideoDownloadManager singleton as a download observer
 * and recorded in observers, so unregisterObservers must be called when the list is torn down to
 * detach them all from the manager.
 */
package com.tellenix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.ui.adapter.base.ItemClickAdapter;
import com.tellenix.ui.callback.ClickCallback;
import com.tellenix.ui.viewholder.VideoDownloadingViewHolder;
import com.tellenix.video.download.VideoDownloadManager;
import com.tellenix.video.interfaces.VideoDownloadObserver;
import com.tellenix.video.model.VideoDownloadInfo;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadingAdapter extends ItemClickAdapter<VideoDownloadingViewHolder> {

    private List<VideoDownloadInfo> videos;
    private final List<VideoDownloadObserver> observers;
    private final ClickCallback listener;

    public VideoDownloadingAdapter(List<VideoDownloadInfo> videos, ClickCallback listener) {
        this.videos = videos;
        // Starting capacity only; the list grows with each holder created, not with the number of
        // videos.
        this.observers = new ArrayList<>(this.videos.size());
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public VideoDownloadingViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_downloading, parent, false);
        VideoDownloadingViewHolder viewHolder = new VideoDownloadingViewHolder(view);
        viewHolder.setCallback(listener);
        // Registration happens once per created holder; rebinding a recycled holder does not
        // register it again.
        observers.add(viewHolder);
        VideoDownloadManager.getInstance().registeDownloadObserver(viewHolder);
        return viewHolder;
    }

    @Override
    public boolean isItemSelectable(int viewType) {
        return true;
    }


    /**
     * The list is not cleared afterwards, so a second call unregisters the same holders again.
     */
    public void unregisterObservers() {
        for (VideoDownloadObserver observer : observers) {
            VideoDownloadManager.getInstance().unregisteDownloadObserver(observer);
        }
    }

    @Override
    public void onBindItemViewHolder(VideoDownloadingViewHolder holder, int position) {
        holder.bind(videos.get(position));
    }
}
