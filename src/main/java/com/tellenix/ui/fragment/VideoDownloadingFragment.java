/*
 * Lists videos whose downloads are unfinished and sends a pause, retry or resume command when one
 * is tapped. onViewCreated registers a download observer and loads the unfinished entries from the
 * database on an IO thread, then replaces the list on the main thread. The observer removes an
 * entry once its download finishes or is canceled. onDestroyView detaches both, so neither reaches
 * the adapter afterwards.
 */
package com.tellenix.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.service.VideoDownloadService;
import com.tellenix.ui.adapter.VideoDownloadingAdapter;
import com.tellenix.ui.callback.ClickCallback;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.download.Action4DownloadVideo;
import com.tellenix.video.download.VideoDownloadManager;
import com.tellenix.video.interfaces.VideoDownloadObserver;
import com.tellenix.video.model.OriginalVideoBean;
import com.tellenix.video.model.VideoDownloadInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 下载中的视频：点击暂停/继续/重试；下载完成或取消后从列表移除
 */
public class VideoDownloadingFragment extends BaseFragment {
    /**
     * This backing list is shared by reference with the adapter, so every change here must be
     * followed by a notify call.
     */
    private final List<VideoDownloadInfo> videos = new ArrayList<>();
    private VideoDownloadingAdapter adapter;
    private Subscription subscription;

    public static VideoDownloadingFragment newInstance() {
        VideoDownloadingFragment fragment = new VideoDownloadingFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private final ClickCallback<VideoDownloadInfo> clickCallback = new ClickCallback<VideoDownloadInfo>() {
        @Override
        public void onItemClick(VideoDownloadInfo item, int position, int action) {
            // Picks the command from the current status: an active or waiting item is paused, a
            // failed one is retried, and any other status is resumed.
            Action4DownloadVideo.SingleFile singleFile;
            switch (item.getDownloadStatus()) {
                case Downloading:
                case Waiting:
                    singleFile = Action4DownloadVideo.SingleFile.Pause;
                    break;
                case Error:
                    singleFile = Action4DownloadVideo.SingleFile.ErrorRetry;
                    break;
                default:
                    singleFile = Action4DownloadVideo.SingleFile.Resume;
                    break;
            }
            // The command goes to VideoDownloadService with a bean built from the item; the list
            // itself changes only through the observer.
            VideoDownloadService.startSingleFile(getActivity(), OriginalVideoBean.create(item), singleFile);
        }
    };

    private final VideoDownloadObserver downloadObserver = new VideoDownloadObserver() {
        @Override
        public void onStatusChange(String videoId, DownloadStatus status, VideoDownloadInfo info) {
            // Only these two terminal states remove rows; progress and other status updates leave
            // the list unchanged.
            if (status == DownloadStatus.Finished || status == DownloadStatus.Canceled) {
                // indexOf relies on VideoDownloadInfo.equals, so the reported info must equal the
                // stored entry for its row to go; -1 means the item is not listed and nothing
                // happens.
                int index = videos.indexOf(info);
                if (index >= 0) {
                    videos.remove(index);
                    adapter.notifyItemRemoved(index);
                }
            }
        }

        @Override
        public void onProgressChange(String videoId, VideoDownloadInfo info) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The adapter is created here so that it exists before onViewCreated registers the
        // callbacks that notify it.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new VideoDownloadingAdapter(videos, clickCallback);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VideoDownloadManager.getInstance().registeDownloadObserver(downloadObserver);
        subscription = Observable.create(new Observable.OnSubscribe<List<VideoDownloadInfo>>() {
            @Override
            public void call(Subscriber<? super List<VideoDownloadInfo>> subscriber) {
                // Runs on an IO thread because of subscribeOn, then emits one list and completes.
                subscriber.onNext(VideoDBManager.getInstance().getHasnotFinishDownloadInfos());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VideoDownloadInfo>>() {
                    @Override
                    public void call(List<VideoDownloadInfo> infos) {
                        videos.clear();
                        videos.addAll(infos);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from onViewCreated, so the observer stops notifying an adapter
        // whose view is gone.
        VideoDownloadManager.getInstance().unregisteDownloadObserver(downloadObserver);
        // Unsubscribing drops a database result that has not arrived yet, so its callback cannot
        // touch the adapter after this point.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        adapter.unregisterObservers();
    }
}
