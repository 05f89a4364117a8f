/*
 * bind passes the item to the base class's setData, and onBind fills the title, file size and
 * watched progress from such an item. Clicks and long clicks go to the callback with the held data
 * and the current adapter position. setEditable shows or hides the checkbox and setChecked ticks
 * it.
 */
package com.tellenix.ui.viewholder;

import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tellenix.ui.callback.ItemActionCallback;
import com.tellenix.ui.viewholder.base.ClickableViewHolder;
import com.tellenix.video.model.DownloadedVideoInfo;
import com.tellenix.video.model.VideoPlayInfoBean;
import com.xinghengedu.escode.R;

/**
 * 已下载的一个视频：标题、大小、观看进度；编辑模式下可勾选
 */
public class VideoDownloadedViewHolder extends ClickableViewHolder<DownloadedVideoInfo> {
    private final CheckBox cbSelected;
    private final TextView tvTitle;
    private final TextView tvFileSize;
    private final TextView tvVideoProgress;
    private ItemActionCallback<DownloadedVideoInfo> callback;

    public VideoDownloadedViewHolder(View itemView) {
        super(itemView);
        cbSelected = (CheckBox) itemView.findViewById(R.id.cb_selected);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvFileSize = (TextView) itemView.findViewById(R.id.tv_file_size);
        tvVideoProgress = (TextView) itemView.findViewById(R.id.tv_video_progress);
    }

    public void setCallback(ItemActionCallback<DownloadedVideoInfo> callback) {
        this.callback = callback;
    }

    public void bind(DownloadedVideoInfo info) {
        setData(info);
    }

    @Override
    protected void onBind(DownloadedVideoInfo info) {
        tvTitle.setText(info.getTitle());
        // Formatter turns the byte count into a locale-aware string scaled to a suitable unit.
        tvFileSize.setText(Formatter.formatFileSize(itemView.getContext(), info.getDownloadInfo().getFileSize()));
        VideoPlayInfoBean playInfo = info.getVideoPlayInfoBean();
        // Progress is position times 100 divided by duration in integer math, so 90 of 600 shows
        // 15%. A missing play record or a zero duration shows unwatched, which also avoids
        // dividing by zero.
        if (playInfo != null && playInfo.getDuration() > 0) {
            tvVideoProgress.setText("已观看" + playInfo.getPosition() * 100 / playInfo.getDuration() + "%");
        } else {
            tvVideoProgress.setText("未观看");
        }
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
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed, and the callback receives it as is.
            callback.onItemAction(data, getAdapterPosition(), 0);
        }
    }

    @Override
    public boolean onItemLongClick() {
        // Without a callback the long click is not consumed.
        return callback != null && callback.onItemLongClick(data, getAdapterPosition(), 0);
    }
}
