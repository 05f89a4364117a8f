/*
 * Shows the videos of one chapter of a course in a RecyclerView and keeps that list in step with a
 * shared player and the download manager. The course tree and the starting unit, chapter and video
 * arrive as fragment arguments. loadCourseData picks the chapter on an io thread and adds each
 * video's play and download records from the local database, then on the main thread fills
 * videoItems and videoIndexMap, sets the titles and starts playback. videoIndexMap, from video id
 * to list position, is the key that player callbacks, download callbacks and item clicks use to
 * find the row to update. A second request fetches upgrade course data that drives the upgrade
 * icon and its dialog.
 */
package com.tellenix.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oblelio.cvplayer.CVPlayer;
import com.oblelio.cvplayer.event_receiver.PlayerListenerInfo;
import com.tellenix.shell_basic.bean.PricesBean;
import com.tellenix.bean.VideoDetail;
import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.callback.PageListener;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.ui.adapter.VideoItemListAdapter;
import com.tellenix.ui.contract.CourseVideoContract;
import com.tellenix.ui.dialog.ClassUpgradeDialog;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.ui.others.HPLinearLayoutManager;
import com.tellenix.ui.popupwindows.ClassTypeChoosePopupWindow;
import com.tellenix.ui.viewholder.VideoItemListViewHolder;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.ToastHelper;
import com.tellenix.util.rx.CancelableSubscriber;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.download.VideoDownloadManager;
import com.tellenix.video.interfaces.VideoDownloadObserver;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.video.model.VideoPlayInfoBean;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoItemListFragment extends BaseFragment implements
        PlayerListenerInfo.OnPlayInfoChangeListener,
        PlayerListenerInfo.OnPlayerEventListener,
        PlayerListenerInfo.OnPlayerProgressListener2,
        PageListener,
        CourseVideoContract.FocusableFragment,
        VideoItemListViewHolder.OnItemClickListener {
    private static final String TAG = "VideoItemListFragment";
    /**
     * Static, so every instance shares it; it is reset to zero before each rebuild of
     * videoIndexMap and then counts the positions handed out.
     */
    private static int videoIndexCounter = 0;
    /**
     * Full course tree read from the arguments; unitIndex selects a category in it and
     * chapterIndex a chapter within that category.
     */
    ArrayList<VideoDetail.VideoCategory> categories;
    private String parentName;
    private String chapterName;
    private String charpterId;


    /**
     * 上一次播放的视频的播放信息
     */
    private VideoPlayInfoBean lastPlayInfo;
    /**
     * Video to start when a chapter loads; null or empty means the choice is made from play
     * history or the first item, and onPageChanged clears it on every accepted chapter change.
     */
    private String currentVideoId;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;


    private HPLinearLayoutManager layoutManager;
    Unbinder unbinder;

    /**
     * relativeCourses, updatedCourses and basePath are filled by the home-page request and passed
     * to ClassUpgradeDialog when the fire effect is tapped; both lists empty hides the upgrade
     * icon.
     */
    private ArrayList<PricesBean> relativeCourses;
    private ArrayList<PricesBean> updatedCourses;
    private String basePath;
    @BindView(R.id.iv_class_upgrade)
    ImageView mClassUpgrade;
    @BindView(R.id.fire_effect)
    ImageView mFireEffect;
    @BindView(R.id.fire_effect_container)
    FrameLayout mEffectContainer;

    /**
     * Only status changes are used: the new download info is written into the row found through
     * videoIndexMap, and only that row is redrawn. Videos outside the current chapter have no
     * entry in the map and are ignored.
     */
    VideoDownloadObserver downloadObserver = new VideoDownloadObserver() {

        @Override
        public void onProgressChange(String s, VideoDownloadInfo videoDownloadInfo) {

        }

        @Override
        public void onStatusChange(String videoId, DownloadStatus downloadStatus, final VideoDownloadInfo cachedVideoInfo) {
            // Before the first load completes the adapter and the map are both empty, so there is
            // nothing to update.
            if (adapter.getItemCount() == 0 || CollectionUtils2.isEmpty(videoIndexMap.entrySet())) {
                return;
            }
            Integer adapterIndex = videoIndexMap.get(videoId);
            if (adapterIndex != null) {
                adapter.getVideos().get(adapterIndex).setVideoDownloadInfo(cachedVideoInfo);
                adapter.notifyItemChanged(adapterIndex);
            }
        }
    };

    /**
     * Built with this fragment as its click listener, so row taps arrive in onItemClick.
     */
    private final VideoItemListAdapter adapter = new VideoItemListAdapter(this);

    /**
     * 视频列表  videoId对应于列表中的ndex
     */
    private HashMap<String, Integer> videoIndexMap = new HashMap<>();

    /**
     * 显示在视频列表中的视频
     */
    private final List<VideoDetail.VideoCategory.ChaptersBean.VideoItemBean> videoItems = new ArrayList<>();

    /**
     * categories 一门课程的所有信息
     */
    public static VideoItemListFragment newInstance(
            ArrayList<VideoDetail.VideoCategory> categories,
            int indexUnit, int indexChapter, String title, String videoId) {
        // The keys must match readArguments: DATA1 is the course tree, DATA2 the unit, DATA3 the
        // chapter and DATA6 the starting video id.
        Bundle arguments = new Bundle();
        VideoItemListFragment fragment = new VideoItemListFragment();
        arguments.putSerializable("DATA1", categories);
        arguments.putInt("DATA2", indexUnit);
        arguments.putInt("DATA3", indexChapter);
        arguments.putString("DATA5", title);
        arguments.putString("DATA6", videoId);

        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * 根据当前的unitIndex和 chapters index,加载videoItemList 以及round 数据
     */
    private void loadCourseData() {
        // Filled on the io thread inside doOnNext and read only in onCompleted on the main thread,
        // after the stream has finished.
        final List<VideoDetail.VideoCategory.ChaptersBean.VideoItemBean> loadedItems = new ArrayList<>();
        // Selects the category at unitIndex, then the chapter at chapterIndex, then emits that
        // chapter's videos one by one; elementAt ends the stream with an error if either index is
        // out of range. For example unitIndex 1 and chapterIndex 2 select the third chapter of the
        // second category.
        Subscription videoItemSubscription = Observable.from(categories)
                .elementAt(unitIndex)
                .concatMap(new Func1<VideoDetail.VideoCategory, Observable<VideoDetail.VideoCategory.ChaptersBean>>() {
                    @Override
                    public Observable<VideoDetail.VideoCategory.ChaptersBean> call(VideoDetail.VideoCategory category) {
                        // 设置当前 videocategory
                        parentName = category.getParentName();
                        return Observable.from(category.getChapters());
                    }
                })
                .elementAt(chapterIndex)
                .flatMap(new Func1<VideoDetail.VideoCategory.ChaptersBean, Observable<VideoDetail.VideoCategory.ChaptersBean.VideoItemBean>>() {
                    @Override
                    public Observable<VideoDetail.VideoCategory.ChaptersBean.VideoItemBean> call(VideoDetail.VideoCategory.ChaptersBean charptersBean) {
                        // doOnNext below uses charpterId for its database lookups; it is set here
                        // first because the chapter's videos are only emitted from the Observable
                        // this call returns.
                        charpterId = String.valueOf(charptersBean.getCharpterId());
                        chapterName = charptersBean.getCharpterName();
                        return Observable.from(charptersBean.getVideos());
                    }
                })
                .doOnNext(new Action1<VideoDetail.VideoCategory.ChaptersBean.VideoItemBean>() {
                    @Override
                    public void call(VideoDetail.VideoCategory.ChaptersBean.VideoItemBean videoItemBean) {
                        //  在DB中查找出Video的播放信息和下载信息 更新到videoItemBean
                        VideoPlayInfoBean lastPlayInfo = VideoDBManager.getInstance().queryVideoPlayInfo(charpterId, videoItemBean.getPolyvId());
                        if (VideoItemListFragment.this.lastPlayInfo == null) {
                            VideoItemListFragment.this.lastPlayInfo = lastPlayInfo;
                        } else {
                            if (lastPlayInfo != null
                                    && lastPlayInfo.getUpdateTime() > VideoItemListFragment.this.lastPlayInfo.getUpdateTime()) {
                                VideoItemListFragment.this.lastPlayInfo = lastPlayInfo;
                            }
                        }
                        videoItemBean.setVideoPlayInfoBean(lastPlayInfo);
                        // 更新video 下载信息
                        videoItemBean.setVideoDownloadInfo(VideoDBManager.getInstance().getDownloadInfoIfFileExists(videoItemBean.getPolyvId()));

                        // 变更 videoItem 播放进度
                        if (lastPlayInfo != null && lastPlayInfo.getDuration() != 0) {
                            // Progress is a whole percent: position 45000 of duration 180000 gives
                            // 25, and a completed record is forced to 100. A record with zero
                            // duration is skipped so nothing is divided by zero, and the bean's
                            // progress is not set.
                            int progress = (int) (100F * lastPlayInfo.getPosition() / lastPlayInfo.getDuration());
                            videoItemBean.setProgress(lastPlayInfo.isCompleted() ? 100 : progress);
                        }
                        // Items are collected here and moved into videoItems and videoIndexMap
                        // on the main thread in onCompleted.
                        loadedItems.add(videoItemBean);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelableSubscriber<VideoDetail.VideoCategory.ChaptersBean.VideoItemBean>() {

                    // onStart runs on subscribe, before the io thread emits anything, so the
                    // previous chapter's play info is cleared first.
                    @Override
                    public void onStart() {
                        super.onStart();
                        videoIndexCounter = 0;
                        lastPlayInfo = null;
                    }

                    @Override
                    public void onNext(VideoDetail.VideoCategory.ChaptersBean.VideoItemBean videoItemBean) {
                    }

                    // Runs on the main thread after every item has passed doOnNext, so loadedItems
                    // and lastPlayInfo are complete here. A video's index in videoIndexMap equals
                    // its position in videoItems, because both are appended in the same step.
                    @Override
                    public void onCompleted() {
                        // Clearing first makes a chapter change replace the list instead of
                        // appending to it.
                        videoItems.clear();
                        videoIndexMap.clear();
                        videoIndexCounter = 0;
                        for (VideoDetail.VideoCategory.ChaptersBean.VideoItemBean item : loadedItems) {
                            videoItems.add(item);
                            videoIndexMap.put(item.getPolyvId(), videoIndexCounter++);
                        }
                        // 设置title 以及sub title
                        tvTitle.setText(parentName);
                        tvSubTitle.setText(chapterName);
                        // 处理currentVideId
                        if (TextUtils.isEmpty(currentVideoId)) {
                            // 没有指定视频时,取最近播放的视频,否则取第一个视频
                            if (lastPlayInfo != null) {
                                currentVideoId = lastPlayInfo.getVideoId();
                            } else if (!videoItems.isEmpty()) {
                                currentVideoId = videoItems.get(0).getVideoId();
                            }
                        }
                        adapter.setVideos(videoItems);
                        // Reports the chapter to the host with video index 0; onItemClick later
                        // reports the clicked position taken from videoIndexMap.
                        getParentActivity().setIndexes(unitIndex, chapterIndex, 0);
                        // currentVideoId can still be null here when the chapter has no videos and
                        // no play history.
                        CVPlayer.getInstance(getContext()).playVideo(currentVideoId, chapterName, videoItems);
                    }
                });
        Subscription roundDataSubscription;
        // 加载各个round 的数据
        roundDataSubscription = ServiceFactory
                .createApiService()
                .getVideoHomePage(AppProductManager.getCurrentProduct()
                        .getProductType(), UserInfoManager.getInstance().getUsername2(), "max-age=300")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelableSubscriber<VideoHomePageBean>() {
                    @Override
                    public void onNext(VideoHomePageBean videoHomePageBean) {
                        // Kept in fields because the dialog that uses them opens later, when the
                        // user taps the fire effect.
                        relativeCourses = (ArrayList<PricesBean>) videoHomePageBean.getRelativedCourses();
                        updatedCourses = (ArrayList<PricesBean>) videoHomePageBean.getUpdatedCourses();
                        basePath = videoHomePageBean.getBasepath();
                    }

                    @Override
                    public void onCompleted() {
                        // The icon stays visible if either list has entries; onError shows a toast
                        // and leaves the icon's visibility as it was.
                        if (CollectionUtils2.isEmpty(relativeCourses) && CollectionUtils2.isEmpty(updatedCourses)) {
                            mClassUpgrade.setVisibility(View.GONE);
                        } else {
                            mClassUpgrade.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastHelper.showToastNow(getString(R.string.getdata_error), Toast.LENGTH_SHORT);
                    }
                });

        // Each call of loadCourseData adds two subscriptions: once at view creation and once per
        // accepted page change.
        getSubscriptions().add(videoItemSubscription);
        getSubscriptions().add(roundDataSubscription);
    }

    /**
     * 根据参数来获取当前视频播放、下载数据,为DB查询作准备
     */
    private void readArguments() {
        // Called from onCreateView, before onViewCreated starts the first load, so these fields
        // are set when loadCourseData first reads them; missing indexes default to 0.
        categories = (ArrayList<VideoDetail.VideoCategory>) getArguments().getSerializable("DATA1");
        unitIndex = getArguments().getInt("DATA2", 0);
        chapterIndex = getArguments().getInt("DATA3", 0);
        currentVideoId = getArguments().getString("DATA6", null);
    }

    /**
     * Index into categories of the current unit; onPageChanged changes it together with
     * chapterIndex.
     */
    private int unitIndex;

    /**
     * 当前章的index
     */
    private int chapterIndex;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;

    @Override
    public CourseVideoContract.CourseVideoView getParentActivity() {
        // onAttach rejects any host that does not implement CourseVideoView, so this cast holds
        // while the fragment is attached.
        return (CourseVideoContract.CourseVideoView) getActivity();
    }

    @Override
    public void onPageChanged(int unitIndex, int chapterIndex) {
        Log.d(TAG, "onChapterChange: unitId" + unitIndex + " chapterId " + chapterIndex);

        // The current page again, or a chapter index of -1, returns early, so the data is not
        // reloaded and the player's focus setting is left as it is.
        if (chapterIndex == this.chapterIndex
                && unitIndex == this.unitIndex) {
            return;
        }
        if (chapterIndex == -1) {
            return;
        }
        // Re-enables the window focus events that showClassTypePopup turned off before the chapter
        // picker opened.
        getParentActivity().getPlayer().setWindowFocusEventEnable(true);
        this.chapterIndex = chapterIndex;
        this.unitIndex = unitIndex;
        // Cleared so the new chapter starts from its own play history or from its first video.
        currentVideoId = null;
        loadCourseData();
    }

    /**
     * 为false时不响应播放器的回调
     */
    private boolean listenerActive = true;

    @Override
    public void onItemClick(int index, String videoId) {
        Log.d(TAG, "onUserVideoClickPlay: index" + index + "videoId" + videoId);

        // Playback starts for any tapped id, but the host's indexes move only when the id is in
        // this chapter's map.
        CVPlayer.getInstance(getContext()).playVideo(videoId, chapterName, videoItems);
        Integer integer = videoIndexMap.get(videoId);
        if (integer != null) {
            getParentActivity().setIndexes(unitIndex, chapterIndex, integer);
        }
    }

    @Override
    public void setListenerActive(boolean isActive) {
        // While false, onPlayInfoChange, onProgressChange and onComplete ignore the player.
        listenerActive = isActive;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host of the wrong type fails here at attach time instead of at the first
        // getParentActivity cast.
        if (!(activity instanceof CourseVideoContract.CourseVideoView)) {
            throw new RuntimeException("parent activity  must implements  IActivity ");
        }
    }


    @Override
    public void onComplete(String videoId, @Nullable String nextVideoId) {
        if (listenerActive) {
            // The finished video's list position comes from videoIndexMap and is passed to the
            // adapter.
            Integer integer = videoIndexMap.get(videoId);
            adapter.markVideoFinished(integer);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_item_list_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must run before onViewCreated calls loadCourseData, which reads categories and both
        // indexes.
        readArguments();
        layoutManager = new HPLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup exists only after showClassTypePopup has run, so it is null if the chapter
        // picker never opened.
        if (classTypePopup != null) {
            classTypePopup.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every listener added in onViewCreated before unbind clears the bound views, so
        // no callback reaches a cleared view.
        VideoDownloadManager.getInstance().unregisteDownloadObserver(downloadObserver);
        CVPlayer.getInstance(getContext()).removeOnPlayInfoChangeListener(this);
        CVPlayer.getInstance(getContext()).removeOnVideoProgressListener2(this);
        CVPlayer.getInstance(getContext()).removePlayerEventListener(this);
        unbinder.unbind();
    }

    @Override
    public void onPause(String videoId) {

    }

    @Override
    public void onPlayInfoChange(int index, String videoId) {
        Log.d(TAG, "onPlayInfoChange" + "index" + index + "videoId" + videoId);
        if (!listenerActive) {
            return;
        }

        Integer integer = videoIndexMap.get(videoId);
        if (integer != null) {
            // Redraws every row, not just the new one, so the previously selected row is refreshed
            // as well.
            adapter.setSelectedIndex(integer);
            adapter.notifyDataSetChanged();
            recyclerView.smoothScrollToPosition(index + 1);
        }
    }

    @Override
    public void onProgressChange(String videoId, long position, long duration) {
        Log.d(TAG, "onProgressChange: " + "videoId" + videoId + "position " + position + "duration " + duration);
        if (!listenerActive) {
            return;
        }

        Integer adapterIndex = videoIndexMap.get(videoId);
        // A zero duration is skipped so nothing is divided by zero; position 30000 of 120000 gives
        // 25 percent.
        if (!(duration == 0) && adapterIndex != null) {
            videoItems.get(adapterIndex).setProgress((int) (100F * position / duration));
            // 只局部更新VideoItemViewHolder progress界面
            adapter.notifyItemChanged(adapterIndex, 1);
        }
    }

    @Override
    public void onStartPlay(String videoId, long position) {

    }

    /**
     * Kept so onDestroy can dismiss the popup if it is still open.
     */
    private ClassTypeChoosePopupWindow classTypePopup;

    /**
     * Focus events stay off while the popup is open; onPageChanged turns them back on after a
     * chapter is chosen. The popup's height is the screen height minus the footer's top in the
     * window: with a 1920 pixel screen and the footer's top at 1200 the popup gets 720 pixels.
     */
    private void showClassTypePopup() {
        // 禁用子fragment 获取焦点事件
        getParentActivity().getPlayer().setWindowFocusEventEnable(false);
        // 获取到底部布局的位置
        View footer = getParentActivity().adaptSmallWindowHeight();
        int[] location = new int[2];
        footer.getLocationInWindow(location);
        // 获取屏幕高度
        int height = getResources().getDisplayMetrics().heightPixels;
        // footer - top
        classTypePopup = new ClassTypeChoosePopupWindow(getContext(), unitIndex, chapterIndex, categories, height - location[1]);
        classTypePopup.setDismissListener(this);
        classTypePopup.showAtLocation(footer, Gravity.BOTTOM, 0, 0);
    }


    /**
     * The upgrade icon and the fire effect swap visibility: tapping the icon hides it and starts
     * the fire animation, and tapping the fire opens the dialog with the stored course data and
     * brings the icon back.
     */
    @OnClick({R.id.ll_top, R.id.iv_class_upgrade, R.id.fire_effect_container})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_top) {
            showClassTypePopup();
        } else if (viewId == R.id.iv_class_upgrade) {
            mEffectContainer.setVisibility(View.VISIBLE);
            mClassUpgrade.setVisibility(View.GONE);
            ((AnimationDrawable) mFireEffect.getDrawable()).start();
        } else if (viewId == R.id.fire_effect_container) {
            ClassUpgradeDialog instance = ClassUpgradeDialog.newInstance(basePath, updatedCourses, relativeCourses);
            instance.show(getActivity().getSupportFragmentManager(), instance.getClass().getSimpleName());
            // Runs the pending show transaction at once, so the dialog is added before the views
            // below change.
            getActivity().getSupportFragmentManager().executePendingTransactions();
            mEffectContainer.setVisibility(View.GONE);
            mClassUpgrade.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始显示的时候无数据,直接计算每一个fragment的播放 下载状态  播放进度

        loadCourseData();
        // Listeners are added after the load has started but before its result arrives on the main
        // thread, so early player and download callbacks find no entry in videoIndexMap.
        VideoDownloadManager.getInstance().registeDownloadObserver(downloadObserver);
        CVPlayer.getInstance(getContext()).addOnVideoProgressListener2(this);
        CVPlayer.getInstance(getContext()).addOnPlayInfoChangeListener(this);
        CVPlayer.getInstance(getContext()).addPlayerEventListener(this);
    }
}
