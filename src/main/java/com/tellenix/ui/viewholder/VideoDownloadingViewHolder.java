/*
 * bind and the observer callbacks both pass a VideoDownloadInfo to the base class's setData, and
 * onBind fills the title, progress bar, size text and status text from it. Observer events are
 * filtered by video id, so only events for the video this holder currently shows are applied.
 */
package com.tellenix.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.ui.callback.ClickCallback;
import com.tellenix.ui.viewholder.base.ClickableViewHolder;
import com.tellenix.video.interfaces.VideoDownloadObserver;
import com.tellenix.video.model.VideoDownloadInfo;
import com.xinghengedu.escode.R;

/**
 * 下载中的一个视频：标题、进度、大小、状态；随下载状态和进度更新
 */
public class VideoDownloadingViewHolder extends ClickableViewHolder<VideoDownloadInfo> implements VideoDownloadObserver {
    private final CheckBox cbSelected;
    private final TextView tvTitle;
    private final ProgressBar progressBar;
    private final TextView tvFileSize;
    private final TextView tvStatus;
    private ClickCallback<VideoDownloadInfo> callback;

    public VideoDownloadingViewHolder(View itemView) {
        super(itemView);
        cbSelected = (CheckBox) itemView.findViewById(R.id.cb_selected);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        tvFileSize = (TextView) itemView.findViewById(R.id.tv_file_size);
        tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
    }

    public void setCallback(ClickCallback<VideoDownloadInfo> callback) {
        this.callback = callback;
    }

    public void bind(VideoDownloadInfo info) {
        setData(info);
    }

    @Override
    protected void onBind(VideoDownloadInfo info) {
        tvTitle.setText(info.getTitle());
        progressBar.setProgress(info.getProgress());
        tvFileSize.setText(info.getProgressText(itemView.getContext()));
        DownloadStatus status = info.getDownloadStatus();
        // The status's own string resource wins when it is non-zero. Otherwise Paused and Error
        // get their own strings, and any other status reads as waiting.
        int text = status.getStrRes() != 0 ? status.getStrRes()
                : status == DownloadStatus.Paused ? R.string.download_paused
                : status == DownloadStatus.Error ? R.string.download_failed
                : R.string.download_waiting;
        tvStatus.setText(text);
    }

    @Override
    public void onStatusChange(String videoId, DownloadStatus status, VideoDownloadInfo info) {
        // Every event is ignored before data is bound; note that TextUtils.equals treats two null
        // ids as equal.
        if (data != null && TextUtils.equals(videoId, data.getVideoId())) {
            // The event's info replaces the held item instead of updating it, so the fresh status
            // and progress come from the event.
            setData(info);
        }
    }

    @Override
    public void onProgressChange(String videoId, VideoDownloadInfo info) {
        // Progress events take the same path as status changes, with the status read from the
        // info.
        onStatusChange(videoId, info.getDownloadStatus(), info);
    }

    @Override
    public void setChecked(boolean select) {
        cbSelected.setChecked(select);
    }

    @Override
    public void setEditable(boolean edit) {
        cbSelected.setVisibility(edit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick() {
        if (callback != null) {
            // Forwards the held item and the current adapter position; without a callback the tap
            // does nothing.
            callback.onItemClick(data, getAdapterPosition(), 0);
        }
    }

    @Override
    public boolean onItemLongClick() {
        // Long clicks are never consumed by this row.
        return false;
    }
}
