/*
 * Draws one video row in a chapter tree: the timeline dots on the left, the title, a status label
 * for finished downloads and the duration, all marked selected when the row is the current one.
 * setData stores the flags, the item and optional download info, and refresh builds the view from
 * them. As a VideoDownloadObserver it keeps its download info in step with events for its own item
 * and redraws only on status changes. The duration comes from the cached CCVideoBean or, if that
 * is missing, from a VideoInfoDownloader lookup whose result is stored on the item.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.bean.VideoDetail;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.util.TimeFormatUtil;
import com.tellenix.video.interfaces.VideoDownloadObserver;
import com.tellenix.video.model.CCVideoBean;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.video.util.VideoInfoDownloader;
import com.xinghengedu.escode.R;

public class VideoListFgtChildrenViewHolder extends InflatingHolder implements VideoDownloadObserver{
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
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    private boolean hideBottomLeft;
    private boolean selected;
    private VideoDetail.VideoCategory.ChaptersBean.VideoItemBean videoItem;
    @Nullable
    private VideoDownloadInfo downloadInfo;

    public VideoListFgtChildrenViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
    }

    /**
     * Stores the fetched bean on the item so later refreshes skip the lookup, then writes the
     * duration; cancel and failure keep the loading text.
     */
    VideoInfoDownloader.Listener listener = new VideoInfoDownloader.Listener() {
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
        // Skips the write once unbinding has set the field to null.
        if (mTvDuration != null) {
            mTvDuration.setText(TimeFormatUtil.formatMsDuration(ccVideoBean.getDuration()));
        }
    }

    @Override
    public void refresh() {
        // 默认显示左边圆点底下的灰线
        if (hideBottomLeft) {
            mTbLeftBottom.setVisibility(View.INVISIBLE);
        } else {
            mTbLeftBottom.setVisibility(View.VISIBLE);
        }
        mTbLeftCenter.setSelected(selected);
        mTvCentre.setSelected(selected);
        mTvDuration.setSelected(selected);
        mTvStatus.setSelected(selected);

        mTvCentre.setText(videoItem.getTitle());

        // Only a Finished download shows a label, taken from DownloadStatus.Finished.getStrRes();
        // every other status, and no info at all, clear the text.
        if (downloadInfo != null){
            mTvStatus.setText(downloadInfo.getDownloadStatus() == DownloadStatus.Finished ? context.getString(DownloadStatus.Finished.getStrRes()) :
                    null);
        }else {
            mTvStatus.setText(null);
        }

        // 显示视频的播放时长
        CCVideoBean ccVideoInfo = videoItem.getCCVideoInfo();

        if (ccVideoInfo == null) {
            mTvDuration.setText(R.string.string_loading);
            VideoInfoDownloader.getInstance(context).load(mTvDuration, videoItem.getPolyvId(), listener);
        } else {
            showDuration(ccVideoInfo);
        }
    }

    public void setData(
            boolean hideBottomLeft,
            boolean selected,
            VideoDetail.VideoCategory.ChaptersBean.VideoItemBean videoItem,
            @Nullable VideoDownloadInfo downloadInfo
    ) {
        this.hideBottomLeft = hideBottomLeft;
        this.selected = selected;
        this.videoItem = videoItem;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_videolist_fgt_children;
    }


    @Override
    public void onProgressChange(String polyvId, VideoDownloadInfo info) {
        // Events can arrive before setData; without an item there is nothing to match against.
        if (videoItem == null){
            return;
        }

        // TextUtils.equals treats two nulls as equal and a single null as different. Progress is
        // stored without a redraw because refresh shows a label only for Finished, and that
        // arrives as a status change.
        if (TextUtils.equals(videoItem.getPolyvId(), polyvId)) {
            this.downloadInfo = info;
        }
    }

    @Override
    public void onStatusChange(String polyvId, DownloadStatus status, VideoDownloadInfo info) {
        if (videoItem == null){
            return;
        }

        if (TextUtils.equals(videoItem.getPolyvId(), polyvId)) {
            this.downloadInfo = info;
            // A status change can turn the Finished label on or off, so the row is redrawn.
            refresh();
        }
    }
}
