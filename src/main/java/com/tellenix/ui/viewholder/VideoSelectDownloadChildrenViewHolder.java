/*
 * Draws one selectable video in a download picker: the left timeline, the title, a status icon and
 * the file size at the chosen definition. setData stores the item, definition and optional
 * download info; refresh shows the title, picks the status icon and starts a size lookup. Tapping
 * the row passes the status icon view, the item and the current download info to the
 * ItemActionListener set through setStatusClickListener. As a VideoDownloadObserver it follows
 * events for its own item and redraws on status changes.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.bean.VideoDetail;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.ui.adapter.VideoSelectAdapter;
import com.tellenix.video.interfaces.VideoDownloadObserver;
import com.tellenix.video.model.CCVideoBean;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.video.util.VideoInfoDownloader;
import com.xinghengedu.escode.R;

public class VideoSelectDownloadChildrenViewHolder extends InflatingHolder implements  VideoDownloadObserver{
    @BindView(R.id.ll_video_list_item)
    View mLlVideoItem;
    @BindView(R.id.tb_left_top)
    ImageView mTbLeftTop;
    @BindView(R.id.tb_left_center)
    ImageView mTbLeftCenter;
    @BindView(R.id.tb_left_bottom)
    ImageView mTbLeftBottom;
    @BindView(R.id.tv_centre)
    TextView mTvCentre;
    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.tv_file_size)
    TextView mTvFileSize;
    private boolean hideBottomLeft;
    private VideoDetail.VideoCategory.ChaptersBean.VideoItemBean videoItem;
    private VideoSelectAdapter.ItemActionListener listener;

    /**
     * Passed to CCVideoBean.getDownloadFileSize to choose which file size is shown.
     */
    private int definition;
    @Nullable
    private VideoDownloadInfo downloadInfo;

    public VideoSelectDownloadChildrenViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
        // The listener and fields are read at click time, so the latest setData or observer update
        // is what gets passed.
        mLlVideoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemAction(mIvStatus, videoItem, downloadInfo);
            }
        });
    }

    /**
     * Formats the byte count for the stored definition into a readable size with
     * Formatter.formatFileSize. A null bean or a cleared view field skips the update, and cancel
     * or failure keep the loading text.
     */
    VideoInfoDownloader.Listener sizeListener = new VideoInfoDownloader.Listener() {
        @Override
        public void onComplete(CCVideoBean ccVideoBean, String videoId) {
            if (ccVideoBean != null && mTvFileSize != null) {
                String fileSize = Formatter.formatFileSize(context, ccVideoBean.getDownloadFileSize(definition));
                mTvFileSize.setText(fileSize);
            }
        }

        @Override
        public void onCancel(String videoId) {

        }

        @Override
        public void onFail(String videoId) {

        }
    };

    private void startAnimation(ImageView ivStatus) {
        // Only AnimationDrawable resources are started; static icons are left untouched.
        final Drawable drawable = ivStatus.getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /**
     * 刷新显示状态(无权限,等待,下载中,暂停,已完成,出错,已取消)
     */
    private void updateStatusIcon(VideoDownloadInfo info) {
        // The download role check comes before any download info, so an item without the role
        // shows the no-permission icon even if a record exists; with the role and no record it
        // shows the plain download icon.
        if (!videoItem.haveDownloadRole()) {
            mIvStatus.setImageResource(R.drawable.ic_download_no_permission);
        } else if (info != null) {
            showStatus(info);
        } else {
            mIvStatus.setImageResource(R.drawable.ic_download);
        }
    }

    private void showStatus(VideoDownloadInfo info) {
        final DownloadStatus downloadStatus = info.getDownloadStatus();
        switch (downloadStatus) {
            // Waiting and Downloading use animated drawables, which must be started after they are
            // set. Canceled falls back to the plain download icon, as if no record existed.
            case Waiting:
                mIvStatus.setImageResource(R.drawable.anim_download_btn_waiting);
                startAnimation(mIvStatus);
                break;
            case Downloading:
                mIvStatus.setImageResource(R.drawable.anim_download_btn_downloading);
                startAnimation(mIvStatus);
                break;
            case Paused:
                mIvStatus.setImageResource(R.drawable.ic_resume);
                break;
            case Finished:
                mIvStatus.setImageResource(R.drawable.ic_download_finish);
                break;
            case Error:
                mIvStatus.setImageResource(R.drawable.ic_redownload);
                break;
            case Canceled:
                mIvStatus.setImageResource(R.drawable.ic_download);
                break;
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public VideoSelectDownloadChildrenViewHolder setStatusClickListener(VideoSelectAdapter.ItemActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void refresh() {
        mTbLeftBottom.setVisibility(hideBottomLeft ? View.INVISIBLE : View.VISIBLE);

        mTvCentre.setText(videoItem.getTitle());
        updateStatusIcon(downloadInfo);
        // The size is not cached on the item, so every refresh, including those caused by status
        // events, shows the loading text and fetches again.
        mTvFileSize.setText(R.string.string_loading);
        VideoInfoDownloader.getInstance(context).load(mTvFileSize, videoItem.getPolyvId(), sizeListener);
    }

    public void setData(boolean hideBottomLeft, int definition,
                        VideoDetail.VideoCategory.ChaptersBean.VideoItemBean videoItem,
                        @Nullable VideoDownloadInfo downloadInfo) {
        this.hideBottomLeft = hideBottomLeft;
        this.definition = definition;
        this.videoItem = videoItem;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_videodownload_popup_children;
    }

    @Override
    public void onProgressChange(String polyvId, VideoDownloadInfo info) {
        if (videoItem == null) {
            return;
        }

        if (TextUtils.equals(videoItem.getPolyvId(), polyvId)) {
            // Progress alone does not change the icon, so it is only stored for the next refresh
            // or click.
            this.downloadInfo = info;
        }
    }

    @Override
    public void onStatusChange(String polyvId, DownloadStatus status, VideoDownloadInfo info) {
        if (videoItem == null) {
            return;
        }

        if (TextUtils.equals(videoItem.getPolyvId(), polyvId)) {
            // A status change selects a new icon, so the row is fully redrawn.
            this.downloadInfo = info;
            refresh();
        }
    }
}
