/*
 * Lets the user pick videos from one chapter for download and control each download. start passes
 * the chapter as a serializable extra, and onCreate wraps it in a one-item list. setupDownloadList
 * reads the stored download records on an IO thread into downloadInfos, then builds the expandable
 * list adapter on the main thread. The same downloadInfos map is handed to the adapter and kept
 * current by downloadObserver, while queueObserver refreshes the free-space text. Item taps become
 * download, pause, resume, cancel or retry requests to the download service, and the chosen
 * definition is stored in preferences and pushed to the adapter.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.tellenix.bean.VideoDetail;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.service.VideoDownloadService;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.adapter.VideoSelectAdapter;
import com.tellenix.ui.others.ImageFlyAnimator;
import com.tellenix.util.rx.CancelableSubscriber;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.PreferenceUtil;
import com.tellenix.util.ToastHelper;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.download.Action4DownloadVideo;
import com.tellenix.video.download.VideoDownloadManager;
import com.tellenix.video.download.VideoDownloader;
import com.tellenix.video.interfaces.VideoDownloadObserver;
import com.tellenix.video.interfaces.VideoDownloadQueueObserver;
import com.tellenix.video.model.OriginalVideoBean;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.video.util.VideoInfoDownloader;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择下载视频界面。
 */
public class VideoSelectDownloadActivity extends TrackedActivity implements VideoSelectAdapter.ItemActionListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_free_space)
    TextView mTvFreeSpace;
    @BindView(R.id.tv_select_definition)
    TextView mTvSelectDefinition;
    @BindView(R.id.rl_free_space)
    RelativeLayout mRlFreeSpace;
    @BindView(R.id.tv_download_manager)
    TextView mTvDownloadManager;
    @BindView(R.id.expandablelistview)
    ExpandableListView mExpandableListView;

    /**
     * Maps video id to download record. It is written from the IO thread in loadDownloadInfos and
     * from observer callbacks, hence a concurrent map. The adapter gets this same instance, so its
     * contents are replaced in place and the field is never reassigned.
     */
    public ConcurrentHashMap<String, VideoDownloadInfo> downloadInfos = new ConcurrentHashMap();
    private VideoSelectAdapter adapter;
    /**
     * Inflated by hand in onCreate so the fly animation has a parent layout to draw in.
     */
    private RelativeLayout rootLayout;
    private ImageFlyAnimator flyAnimator;
    /**
     * Holds only the one chapter from the intent; it is a list because the loading code and the
     * adapter both take a list.
     */
    private List<VideoDetail.VideoCategory.ChaptersBean> chapters;
    /**
     * Definition code for new downloads, read from and written to the definitionCode preference.
     */
    private int definition;
    private VideoDetail.VideoCategory.ChaptersBean chapter;

    /**
     * The chapter travels as a serializable extra under DATA1, which onCreate reads back. The page
     * slides in from the bottom, and finish reverses the slide.
     */
    public static void start(Activity activity, @NonNull VideoDetail.VideoCategory.ChaptersBean chapter) {
        Intent intent = new Intent(activity, VideoSelectDownloadActivity.class);
        intent.putExtra("DATA1", chapter);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
    }

    @Deprecated
    public static void launchLegacy(Context context, String title, ArrayList<VideoDetail.VideoCategory.ChaptersBean> chapters, int position) {

    }

    /**
     * 图标飞向下载管理的动画。
     */
    private void flyToDownloadManager(ImageView itemIcon) {
        // The animator is built on first use and reused; onDestroy cancels it if it exists.
        if (flyAnimator == null) {
            flyAnimator = new ImageFlyAnimator(rootLayout, mTvDownloadManager);
        }
        flyAnimator.flyToTarget(itemIcon);
    }


    /**
     * 加载下载列表
     */
    private void loadDownloadInfos(List<VideoDetail.VideoCategory.ChaptersBean> chapters) {
        // Builds a comma-separated list of SQL-quoted video ids for a single database query.
        // Example: ids 12 and 7 give '12','7', with a trailing comma, and the substring below
        // drops that last comma. sqlEscapeString also doubles any single quote inside an id.
        StringBuilder sb = new StringBuilder();
        for (VideoDetail.VideoCategory.ChaptersBean chapterBean : chapters) {
            List<VideoDetail.VideoCategory.ChaptersBean.VideoItemBean> videos = chapterBean.getVideos();
            // Chapters without videos add nothing to the list.
            if (CollectionUtils2.isEmpty(videos)) continue;
            for (VideoDetail.VideoCategory.ChaptersBean.VideoItemBean videoItemBean : videos) {
                sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(videoItemBean.getPolyvId()))).append(",");
            }
        }
        // With no ids there is no query; the map is emptied so old records do not remain.
        if (sb.length() == 0) {
            downloadInfos.clear();
            return;
        }
        ConcurrentHashMap<String, VideoDownloadInfo> downloadInfoMap = VideoDBManager.getInstance().getDownloadInfoMap(sb.substring(0, sb.length() - 1));
        // Cleared and refilled rather than replaced, because the adapter holds a reference to this
        // map.
        downloadInfos.clear();
        downloadInfos.putAll(downloadInfoMap);
    }

    /**
     * Only the normal definition code shows the first label; any other code shows the second.
     */
    private void updateDefinitionText() {
        mTvSelectDefinition.setText(
                definition == DWMediaPlayer.NORMAL_DEFINITION
                        ? VideoDownloader.DEFINITIONS_PAIRS[0].second
                        : VideoDownloader.DEFINITIONS_PAIRS[1].second
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = (RelativeLayout) View.inflate(this, R.layout.activity_video_select_download, null);
        setContentView(rootLayout);
        // Binding needs the views to be in place, so ButterKnife runs after setContentView and
        // before any code below touches the bound views.
        ButterKnife.bind(this, rootLayout);
        // Falls back to the first definition pair's code when no value is stored.
        definition = PreferenceUtil.getInt("definitionCode", VideoDownloader.DEFINITIONS_PAIRS[0].first);

        updateDefinitionText();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chapter = (VideoDetail.VideoCategory.ChaptersBean) getIntent().getSerializableExtra("DATA1");


        chapters = new ArrayList<>();
        chapters.add(chapter);

        initExpandableList();
        updateFreeSpace();
        // Loads asynchronously, so adapter stays null until onNext runs; onClick and onDestroy
        // check for that.
        setupDownloadList();


        // Both observers are registered after the list load has started, and each is unregistered
        // in onDestroy.
        VideoDownloadManager.getInstance().registeDownloadObserver(downloadObserver);
        VideoDownloadManager.getInstance().registeDownloadQueueObserver(queueObserver);
    }


    private void initExpandableList() {
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setBackgroundColor(0x00000000);
        mExpandableListView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
        mExpandableListView.setDividerHeight(0);
        // Returning true consumes group clicks, so the single chapter group cannot be collapsed by
        // tapping; onNext expands it.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    private void setupDownloadList() {
        // Database work runs on the IO scheduler and adapter creation on the main thread. The
        // subscription is added to the helper from getOnDestoryCencelHelper, which ties it to this
        // page's destruction.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<VideoDetail.VideoCategory.ChaptersBean>>() {
            @Override
            public void call(Subscriber<? super List<VideoDetail.VideoCategory.ChaptersBean>> subscriber) {
                loadDownloadInfos(chapters);
                subscriber.onNext(chapters);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelableSubscriber<List<VideoDetail.VideoCategory.ChaptersBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(List<VideoDetail.VideoCategory.ChaptersBean> loadedChapters) {
                        // Uses the chapters field and the shared downloadInfos rather than the
                        // emitted list, which is the same object anyway.
                        adapter = new VideoSelectAdapter(definition, chapters, downloadInfos);
                        adapter.setActionListener(VideoSelectDownloadActivity.this);
                        mExpandableListView.setAdapter(adapter);
                        // Group 0 is the only group: the chapter passed to start.
                        mExpandableListView.expandGroup(0);
                    }
                });
        getOnDestoryCencelHelper().add(subscription);
    }

    /**
     * 下载信息监听者
     */
    VideoDownloadObserver downloadObserver = new VideoDownloadObserver() {
        @Override
        public void onStatusChange(String videoId, DownloadStatus status, VideoDownloadInfo info) {
            // Keyed by the info's own video id, not by the callback's videoId argument. Progress
            // callbacks do not touch the map.
            downloadInfos.put(info.getVideoId(), info);
        }

        @Override
        public void onProgressChange(String videoId, VideoDownloadInfo info) {
        }
    };

    VideoDownloadQueueObserver queueObserver = new VideoDownloadQueueObserver() {
        @Override
        public void onDownloadTaskCountChange(int count, List<VideoDownloadInfo> infos) {
            // Every change in the number of download tasks refreshes the free-space text.
            updateFreeSpace();
        }

        @Override
        public void onFinishDownload() {

        }

        @Override
        public void onTotalDownloadProgressChange(List<VideoDownloadInfo> infos) {

        }
    };

    public void updateFreeSpace() {
        long freeSpaceSize = VideoDownloadManager.getInstance().getSdCardFreeSpace4VideoDownload();

        // The byte count is formatted as a readable size for the device locale, placed after the
        // freeSpace string and followed by a comma.
        String freeSpace = Formatter.formatFileSize(mTvFreeSpace.getContext(), freeSpaceSize);
        mTvFreeSpace.setText(getString(R.string.freeSpace) + freeSpace + ",");
    }

    @Override
    public void onItemAction(ImageView imageView, OriginalVideoBean video, VideoDownloadInfo downloadInfo) {
        // Maps the item's current status to the next action. No record or an unlisted status means
        // Download, Waiting cancels, Downloading pauses, Paused resumes and Error retries.
        // Finished leaves action null, so nothing happens.
        Action4DownloadVideo.SingleFile action = null;
        if (downloadInfo == null) {
            action = Action4DownloadVideo.SingleFile.Download;
        } else {

            switch (downloadInfo.getDownloadStatus()) {

                case Waiting:
                    action = Action4DownloadVideo.SingleFile.Cancel;
                    break;
                case Downloading:
                    action = Action4DownloadVideo.SingleFile.Pause;
                    break;
                case Paused:
                    action = Action4DownloadVideo.SingleFile.Resume;
                    break;
                case Finished:
                    //完成 do nothing
                    break;
                case Error:
                    //错误下载
                    action = Action4DownloadVideo.SingleFile.ErrorRetry;
                    break;
                default:
                    action = Action4DownloadVideo.SingleFile.Download;
                    break;
            }
        }

        if (action != null) {
            // Only new downloads check the video's download permission; the other actions on an
            // existing record go ahead without that check.
            if (action == Action4DownloadVideo.SingleFile.Download) {
                if (!video.haveDownloadRole()) {
                    ToastHelper.showCustomToast(getString(R.string.downloadNoPermission), Toast.LENGTH_SHORT);
                    return;
                }
            }

            boolean res = VideoDownloadService.startSingleFile(this, video, action);
            // The fly-to-manager animation plays only for a Download that the service accepted.
            if (action == Action4DownloadVideo.SingleFile.Download && res) {
                //飞入图标
                flyToDownloadManager(imageView);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.push_bottom_out);
    }

    @OnClick({R.id.tv_download_manager, R.id.tv_select_definition})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_download_manager:
                VideoDownloadActivity.start(this);
                break;
            case R.id.tv_select_definition:

                // The dialog lists the two definition labels. The first entry starts selected when
                // the current code equals the first pair's code; otherwise the second does.
                final String[] items = new String[]{VideoDownloader.DEFINITIONS_PAIRS[0].second, VideoDownloader.DEFINITIONS_PAIRS[1].second};
                final int initialIndex = definition == VideoDownloader.DEFINITIONS_PAIRS[0].first ? 0 : 1;
                new AlertDialog.Builder(this)
                        .setSingleChoiceItems(items, initialIndex, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Picking the entry that is already selected only dismisses the
                                // dialog. A new pick updates the field, the adapter if it is
                                // loaded, and the stored preference.
                                if (which != initialIndex) {
                                    definition = VideoDownloader.DEFINITIONS_PAIRS[which].first;
                                    if (adapter != null) {
                                        adapter.setDefinition(definition);
                                    }

                                    PreferenceUtil.putInt(getBaseContext(), "definitionCode", definition);
                                }
                                dialog.dismiss();
                                // The label is refreshed after every pick.
                                updateDefinitionText();
                            }
                        })
                        .show();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the two observers registered in onCreate, then the adapter's own observers
        // and any running fly animation.
        VideoDownloadManager.getInstance().unregisteDownloadObserver(downloadObserver);
        VideoDownloadManager.getInstance().unregisteDownloadQueueObserver(queueObserver);
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.unregisterObservers();
        }

        if (flyAnimator != null) {
            flyAnimator.cancel();
        }

        VideoInfoDownloader.getInstance(this).shutdown();
    }
}
