/*
 * Shows one video row: its title, a play icon and selected state for the chosen position, watch
 * progress, duration and a marker for a finished download. setData stores the item and selected
 * index, and refresh draws everything from them, so setData must come first. The duration is
 * fetched through VideoInfoDownloader only while the item has no CCVideoBean; the callback stores
 * the bean on the item, so later refreshes draw it directly. A click on the row container reports
 * the adapter position and getPolyvId() to the listener.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.VideoDetail;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.util.TimeFormatUtil;
import com.tellenix.video.model.CCVideoBean;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.video.util.VideoInfoDownloader;
import com.xinghengedu.escode.R;

public class VideoItemListViewHolder extends DataViewHolder {

    @BindView(R.id.iv_play_state)
    ImageView ivPlayState;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.tv_video_time)
    TextView tvVideoInfo;
    @BindView(R.id.tv_video_progress)
    TextView tvVideoProgress;
    @BindView(R.id.video_list_container)
    RelativeLayout videoListContainer;
    @BindView(R.id.tv_download_info)
    TextView tvDownloadInfo;
    /**
     * Row data read by refresh, updateProgress and the click handler; each of them dereferences
     * it, so it must be set before any of them runs.
     */
    private VideoDetail.VideoCategory.ChaptersBean.VideoItemBean videoItem;

    private OnItemClickListener listener;

    /**
     * 选中项的序号
     */
    private int selectedIndex;

    public VideoItemListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void refresh() {
        tvVideoTitle.setText(videoItem.getTitle());
        // Only the row whose adapter position equals selectedIndex gets the selected state and
        // play icon; every other row is reset explicitly, so no earlier selected look remains.
        if (getAdapterPosition() == selectedIndex) {
            tvVideoTitle.setSelected(true);
            tvVideoProgress.setSelected(true);
            ivPlayState.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_list_play));
        } else {
            tvVideoTitle.setSelected(false);
            tvVideoProgress.setSelected(false);
            ivPlayState.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_list_not_star));
        }
        updateProgress();

        // With no cached CCVideoBean, the loading text is shown and a lookup starts; onComplete
        // later replaces the text with the duration.
        if (videoItem.getCCVideoInfo() == null) {
            tvVideoInfo.setText(R.string.string_loading);
            VideoInfoDownloader.getInstance(context).load(tvVideoInfo, videoItem.getPolyvId(), downloadListener);
        } else {
            showDuration(videoItem.getCCVideoInfo());
        }

        // The download label shows only for status Finished; null info and every other status hide
        // it with GONE.
        VideoDownloadInfo videoDownloadInfo = videoItem.getVideoDownloadInfo();
        if (videoDownloadInfo != null) {
            if (videoDownloadInfo.getDownloadStatus() == DownloadStatus.Finished) {
                tvDownloadInfo.setVisibility(View.VISIBLE);
            }else {
                tvDownloadInfo.setVisibility(View.GONE);
            }
        } else {
            tvDownloadInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the fetched bean on the item so it is not fetched again, then shows the duration;
     * cancel and failure leave the loading text as it is.
     */
    private VideoInfoDownloader.Listener downloadListener = new VideoInfoDownloader.Listener() {
        @Override
        public void onComplete(CCVideoBean ccVideoBean, String videoId) {
            videoItem.setCCVideoInfo(ccVideoBean);
            showDuration(ccVideoBean);
        }

        @Override
        public void onCancel(String videoId) {

        }

        @Override
        public void onFail(String videoId) {

        }
    };

    private void showDuration(CCVideoBean ccVideoBean) {
        // The field is set to null when the bindings are cleared, so a callback arriving after
        // that does nothing.
        if (tvVideoInfo != null) {
            tvVideoInfo.setText("时长:"+TimeFormatUtil.formatMsDuration(ccVideoBean.getDuration()) + "\t");
        }
    }

    public void setData(VideoDetail.VideoCategory.ChaptersBean.VideoItemBean videoItem, int selectedIndex) {
        this.videoItem = videoItem;
        this.selectedIndex = selectedIndex;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void updateProgress() {
        // Progress is a percentage: 0 clears the text, 100 shows the finished label, and any other
        // value such as 45 shows "已播:45%".
        if (videoItem.getProgress() == 0) {
            tvVideoProgress.setText(null);
        } else if (videoItem.getProgress() == 100) {
            tvVideoProgress.setText("已播完");
        } else {
            tvVideoProgress.setText("已播:".concat(videoItem.getProgress() + "%"));
        }
    }

    @OnClick(R.id.video_list_container)
    public void onViewClicked() {
        if (listener != null) {
            listener.onItemClick(getAdapterPosition(), videoItem.getPolyvId());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String vid);
    }
}
