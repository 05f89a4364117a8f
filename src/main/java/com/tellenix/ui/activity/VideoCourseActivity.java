/*
 * Runs the course listening screen. onCreate reads the product id and the optional unit, chapter
 * or video targets from the Intent, plus any saved indexes. It then inserts a small-window player
 * view into the root layout and calls loadVideoDetail. That request runs on an IO thread and
 * reports on the main thread: onNext keeps the VideoDetail, and onCompleted chooses an empty,
 * unavailable or content state. Only the content path calls indexVideos, which builds id lookups
 * and resolves the start position, before setupTabs builds the course list and optional comment
 * pages. The unit and chapter index fields are shared by setIndexes, the download button and saved
 * state.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblelio.cvplayer.CVPlayer;
import com.oblelio.cvplayer.interfaces.ICVFunctionLayout;
import com.oblelio.cvplayer.interfaces.IPlayerView;
import com.oblelio.cvplayer.playerview.CVSmallWindowPlayerView;
import com.oblelio.cvplayer.view.AbstractCVFunctionLayout;
import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.VideoDetail;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.page.comment.CourseCommentFragment;
import com.tellenix.page.course.shop.CourseShopGuideActivity;
import com.tellenix.ui.adapter.base.FragmentListPagerBase;
import com.tellenix.ui.contract.CourseVideoContract;
import com.tellenix.ui.dialog.ChatWithServiceDialog;
import com.tellenix.ui.fragment.VideoItemListFragment;
import com.tellenix.ui.view.MyTabLayout;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.rx.CancelableSubscriber;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Route(path = "/course/learning", name = "听课页面", extras = 2)
public class VideoCourseActivity extends BaseVideoPlayActivity implements CourseVideoContract.CourseVideoView {


    /**
     * Required product id. readArguments reads the same extra into courseId, which is the value
     * the rest of this class uses.
     */
    @Autowired(name = "price_id", desc = "课程id，也是产品id", required = true)
    String priceId;

    @Autowired(name = "class_id", desc = "班次id，指定后，会自动跳到相应的班次", required = false)
    @Nullable
    String classId;

    @Autowired(name = "chapter_id", desc = "章节id，指定后会自动跳到对应的章节", required = false)
    @Nullable
    String chapterId;

    @Autowired(name = "video_id", desc = "视频id，指定后，会自动跳到相应的班次", required = false)
    @Nullable
    String videoId;

    /**
     * Created in onCreate rather than bound, so loadVideoDetail may only run after onCreate has
     * built it.
     */
    CVSmallWindowPlayerView playerView;

    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.tab_layout)
    MyTabLayout mTabLayout;
    @BindView(R.id.ib_download)
    View mBtnDownload;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.changeFaces2)
    ChangingFaces2 mChangeFaces2;
    /**
     * Null until the first content load reaches setupTabs; onVideoPlayerFocusChange checks for
     * that.
     */
    private FragmentListPagerBase pagerAdapter;
    /**
     * Last response delivered by onNext. onCompleted, showUnavailableDialog, setupTabs and the
     * download button all read it.
     */
    private VideoDetail videoDetail;
    @NonNull
    private String courseId;

    /**
     * Positions within videoDetail.getVideos() and its nested lists. They are restored from saved
     * state and overwritten by indexVideos when a target id resolves. setIndexes updates only the
     * unit and chapter indexes.
     */
    private int unitIndex = 0;
    private int chapterIndex = 0;
    private int videoIndex = 0;

    /**
     * Opens with no target, so on a fresh start the list begins at the first unit and chapter.
     */
    public static void start(Context context, @NonNull String priceId) {
        start(context, priceId, null, null, null);
    }

    /**
     * @param priceId     课程的产品id，这个地方叫priceId
     * @param targetVideoId 视频id，可以为空，如果为空，就以第一章为默认
     * @param chapterId     章节id，可以为空，如果为空，就以第一章为默认
     * @param classId       班次id，可以为空，如果为空，就以第一章为默认
     */
    public static void start(Context context, @NonNull String priceId, @Nullable String targetVideoId, @Nullable String chapterId, @Nullable String classId) {
        // Null targets are still put as extras. getStringExtra then returns null, and
        // TextUtils.isEmpty treats that as no target.
        Intent intent = new Intent(context, VideoCourseActivity.class);
        intent.putExtra("price_id", priceId);
        intent.putExtra("video_id", targetVideoId);
        intent.putExtra("chapter_id", chapterId);
        intent.putExtra("class_id", classId);
        context.startActivity(intent);
    }

    /**
     * Id-to-node lookups filled by indexVideos, keyed by unit id, chapter id and video id as
     * strings. LinkedHashMap keeps course order, and a duplicate id keeps the last node seen.
     */
    private final Map<String, VideoDetail.VideoCategory> unitMap = new LinkedHashMap<>();
    private final Map<String, VideoDetail.VideoCategory.ChaptersBean> chapterMap = new LinkedHashMap<>();
    private final Map<String, VideoDetail.VideoCategory.ChaptersBean.VideoItemBean> videoMap = new LinkedHashMap<>();
    /**
     * Copies of the optional Intent targets. targetVideoId is reset to null when the course has no
     * such video, so the list fragment then receives no target.
     */
    private String targetChapterId;
    private String targetClassId;
    private String targetVideoId;

    /**
     * Called before super.onCreate. Saved indexes come only from a non-null bundle, as on
     * recreation; a first launch keeps the zero defaults. Validate.notNull throws when price_id is
     * missing, so the screen cannot open without a product id.
     */
    private void readArguments(Bundle bundle) {

        if (bundle != null) {
            unitIndex = bundle.getInt("unitIndex", 0);
            chapterIndex = bundle.getInt("chapterIndex", 0);
            videoIndex = bundle.getInt("videoIndex", 0);
        }

        courseId = getIntent().getStringExtra("price_id");
        Validate.notNull(courseId);

        targetVideoId = getIntent().getStringExtra("video_id");
        targetChapterId = getIntent().getStringExtra("chapter_id");
        targetClassId = getIntent().getStringExtra("class_id");
    }

    /**
     * Flattens units, then chapters, then videos. No scheduler is given, so subscribe runs every
     * doOnNext on this thread before the target lookups below. Along the way each chapter is
     * stamped with its unit id, and each video with its course, unit and chapter ids.
     */
    private void indexVideos(VideoDetail videoDetail) {
        final List<VideoDetail.VideoCategory> videos = videoDetail.getVideos();

        // Cleared first because a retry re-indexes a fresh response into the same maps.
        unitMap.clear();
        chapterMap.clear();
        videoMap.clear();

        Observable.from(videos)
                .doOnNext(new Action1<VideoDetail.VideoCategory>() {
                    @Override
                    public void call(VideoDetail.VideoCategory unit) {
                        unitMap.put(String.valueOf(unit.getUnitId()), unit);
                    }
                })
                .concatMap(new Func1<VideoDetail.VideoCategory, Observable<VideoDetail.VideoCategory.ChaptersBean>>() {
                    @Override
                    public Observable<VideoDetail.VideoCategory.ChaptersBean> call(final VideoDetail.VideoCategory category) {
                        return Observable.from(category.getChapters())
                                .doOnNext(new Action1<VideoDetail.VideoCategory.ChaptersBean>() {
                                    @Override
                                    public void call(VideoDetail.VideoCategory.ChaptersBean chaptersBean) {
                                        // Storing the unit id on the chapter lets the lookup below
                                        // go from a chapter back to its unit in unitMap.
                                        chaptersBean.setUnitId(String.valueOf(category.getUnitId()));
                                    }
                                });
                    }
                })
                .doOnNext(new Action1<VideoDetail.VideoCategory.ChaptersBean>() {
                    @Override
                    public void call(VideoDetail.VideoCategory.ChaptersBean videoChapter) {
                        chapterMap.put(String.valueOf(videoChapter.getCharpterId()), videoChapter);
                    }
                })
                .concatMap(new Func1<VideoDetail.VideoCategory.ChaptersBean, Observable<VideoDetail.VideoCategory.ChaptersBean.VideoItemBean>>() {
                    @Override
                    public Observable<VideoDetail.VideoCategory.ChaptersBean.VideoItemBean> call(final VideoDetail.VideoCategory.ChaptersBean chapter) {
                        return Observable.from(chapter.getVideos())
                                .doOnNext(new Action1<VideoDetail.VideoCategory.ChaptersBean.VideoItemBean>() {
                                    @Override
                                    public void call(VideoDetail.VideoCategory.ChaptersBean.VideoItemBean videoItemBean) {
                                        // These ids let a video lead back to its chapter, and
                                        // through it to its unit, when resolving targetVideoId.
                                        videoItemBean.setCourseId(courseId).setUnitId(chapter.getUnitId()).setChapterId(String.valueOf(chapter.getCharpterId()));
                                    }
                                });
                    }
                })
                .doOnNext(new Action1<VideoDetail.VideoCategory.ChaptersBean.VideoItemBean>() {
                    @Override
                    public void call(VideoDetail.VideoCategory.ChaptersBean.VideoItemBean videoItemBean) {
                        videoMap.put(videoItemBean.getVideoId(), videoItemBean);
                    }
                })
                .subscribe(new CancelableSubscriber<VideoDetail.VideoCategory.ChaptersBean.VideoItemBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(VideoDetail.VideoCategory.ChaptersBean.VideoItemBean videoItemBean) {

                    }
                });

        // 找到要播放的视频的正确索引
        if (!TextUtils.isEmpty(targetVideoId)) {
            // 如果有视频  id 的情况下，以视频id为准
            VideoDetail.VideoCategory.ChaptersBean.VideoItemBean videoItemBean = videoMap.get(targetVideoId);
            // A video target sets all three indexes. Example: the third video of the second
            // chapter in the first unit gives videoIndex 2, chapterIndex 1 and unitIndex 0.
            if (videoItemBean != null) {
                VideoDetail.VideoCategory.ChaptersBean chaptersBean = chapterMap.get(String.valueOf(videoItemBean.getChapterId()));
                VideoDetail.VideoCategory videoCategory = unitMap.get(chaptersBean.getUnitId());
                videoIndex = chaptersBean.getVideos().indexOf(videoItemBean);
                unitIndex = videos.indexOf(videoCategory);
                chapterIndex = videoCategory.getChapters().indexOf(chaptersBean);
            } else {
                // 到这里，就化为查不到的状况，还是当作没有出来
                targetVideoId = null;
            }

        } else if (!TextUtils.isEmpty(targetChapterId)) {
            // 类似章节id
            VideoDetail.VideoCategory.ChaptersBean chapterBean = this.chapterMap.get(targetChapterId);
            // A chapter target sets the unit and chapter indexes but leaves videoIndex as it was.
            if (chapterBean != null) {
                VideoDetail.VideoCategory videoCategory = unitMap.get(chapterBean.getUnitId());
                unitIndex = videos.indexOf(videoCategory);
                chapterIndex = videoCategory.getChapters().indexOf(chapterBean);
            }
        } else if (!TextUtils.isEmpty(targetClassId)) {
            // 类似班次id
            VideoDetail.VideoCategory videoCategory = this.unitMap.get(targetClassId);
            // The class id is looked up in unitMap, so here it is matched against unit ids, and
            // the chapter index resets to 0.
            if (videoCategory != null) {
                unitIndex = videos.indexOf(videoCategory);
                chapterIndex = 0;
            }
        }
        // indexOf returns -1 for a node not in its list; clamping turns that into 0.
        unitIndex = Math.max(unitIndex, 0);
        videoIndex = Math.max(videoIndex, 0);
        chapterIndex = Math.max(chapterIndex, 0);
    }


    /**
     * This is the first reload action for the error view. showUnavailableDialog later replaces it
     * with one that reopens its dialog.
     */
    private void setupReloadListener() {
        mChangeFaces2.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                loadVideoDetail();
            }
        });
    }

    /**
     * Puts both the page and the player into loading state and hides the player controls, then
     * fetches the detail. It is called from onCreate and from every retry path. The subscription
     * is handed to the destroy helper so that it is cancelled with the activity.
     */
    private void loadVideoDetail() {
        mChangeFaces2.showLoadingView();
        playerView.onShowLoading(IPlayerView.LOADING_REASON_PREPARING);
        playerView.setControllerViewVisible(false);
        playerView.getFunctionLayout().setVisible(false);
        Subscription subscription = ServiceFactory
                .createApiService()
                .getVideoDetail(courseId, UserInfoManager.getInstance().getUsername2(), "max-age=300") // 视频接口缓存5分钟
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelableSubscriber<VideoDetail>() {
                    @Override
                    public void onCompleted() {
                        // Empty case: either no response arrived or it has no units. A server
                        // message, when present, replaces the empty view's text.
                        if (videoDetail == null || CollectionUtils2.isEmpty(videoDetail.getVideos())) {
                            if (videoDetail != null && !TextUtils.isEmpty(videoDetail.getMsg())) {
                                mChangeFaces2.setMessage(ViewStatus.EmptyView, videoDetail.getMsg(), null);
                            }
                            mChangeFaces2.showEmptyView();
                            showCourseNotFound();
                        } else {
                            // Units exist but isVip is false. The page shows the error view and
                            // the blocking dialog instead of the content.
                            if (!videoDetail.isVip()) {
                                mChangeFaces2.showErrorView();
                                showUnavailableDialog();
                                showCourseNotFound();
                            } else {
                                mChangeFaces2.showContentView();
                                indexVideos(videoDetail);
                                setupTabs();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network failures show the network error view and the same retry panel in
                        // the player.
                        mChangeFaces2.showNetErrorView();
                        showCourseNotFound();
                    }

                    @Override
                    public void onNext(VideoDetail videoDetail) {
                        VideoCourseActivity.this.videoDetail = videoDetail;
                    }

                    // Shows a panel inside the player whose single button calls loadVideoDetail
                    // again.
                    private void showCourseNotFound() {
                        final AbstractCVFunctionLayout.FunctionViewState functionViewState = new AbstractCVFunctionLayout.FunctionViewState();
                        functionViewState.title = "课程找不到了";
                        functionViewState.buttonListener1 = new ICVFunctionLayout.ButtonClickListener("重试") {
                            @Override
                            public void onClick(View v) {
                                loadVideoDetail();
                            }
                        };
                        playerView.onShowFunctionLayout(functionViewState);
                    }
                });
        getOnDestoryCencelHelper().add(subscription);
    }

    /**
     * Reads videoDetail, so it must run after onNext has set it. The message falls back to a fixed
     * text when the server sends none.
     */
    private void showUnavailableDialog() {
        // 弹个窗口
        String msg;
        if (!TextUtils.isEmpty(videoDetail.getMsg())) {
            msg = videoDetail.getMsg();
        } else {
            msg = "课程过期或已被停用";
        }
        // The dialog is not cancelable, so the user must choose one of three buttons: open the
        // customer chat, leave the page, or start the purchase flow and then leave.
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ChatWithServiceDialog.newInstance(true,true).showDialog(getSupportFragmentManager());
                    }
                }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                }).setNeutralButton("购课", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CourseShopGuideActivity.startBuy(mActivity, courseId);
                        onBackPressed();
                    }
                }).show();


        // The same message goes on the error view, and from now on the view's reload action only
        // reshows the dialog instead of refetching.
        mChangeFaces2.setMessage(ViewStatus.ErrorView, msg, null);
        mChangeFaces2.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                if(!dialog.isShowing()){
                    dialog.show();
                }
            }
        });
    }

    /**
     * Builds the pager from videoDetail. Page 0 is always the course list, which
     * onVideoPlayerFocusChange relies on. A comment page is added only when the course has a
     * non-empty feed id.
     */
    private void setupTabs() {
        // Deferred with post to a later pass of the main loop. The checked exceptions that
        // setIndicatorMargin declares are only printed.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mTabLayout.setIndicatorMargin(50, 50);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

        List<Pair<String, Fragment>> contents = new ArrayList<Pair<String, Fragment>>();
        // The list receives a copy of the unit list, the resolved unit and chapter indexes, the
        // course id and the target video id, which is null when not found.
        final VideoItemListFragment courseListFragment = VideoItemListFragment.newInstance(new ArrayList<>(videoDetail.getVideos()), unitIndex, chapterIndex, courseId, targetVideoId);
        contents.add(new Pair<String, Fragment>("课程", courseListFragment));
        // 评论处理
        if (videoDetail.getCourse() != null && !TextUtils.isEmpty(videoDetail.getCourse().getFeedId())) {
            VideoDetail.CourseBean courseBean = videoDetail.getCourse();
            final CourseCommentFragment fragment = CourseCommentFragment.newInstance(courseBean.getFeedId(), courseBean.getTags(), true);
            contents.add(new Pair<String, Fragment>("评价", fragment));
        }
        pagerAdapter = new FragmentListPagerBase(getSupportFragmentManager(), contents);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // 处理下载
        mBtnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入缓存界面
                final VideoDetail.VideoCategory videoCategory = videoDetail.getVideos().get(unitIndex);
                final VideoDetail.VideoCategory.ChaptersBean currentChapterBean = videoCategory.getChapters().get(chapterIndex);
                VideoSelectDownloadActivity.start(mActivity, currentChapterBean);
            }
        });
    }

    @Override
    public View adaptSmallWindowHeight() {
        return mTabLayout;
    }

    @Override
    public void setIndexes(int unitIndex, int chapterIndex, int videoIndex) {
        this.unitIndex = unitIndex;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public CVPlayer getPlayer() {
        return super.getPlayer();

    }

    @Override
    @NonNull
    public String getPlayerHostPageId() {
        // Combines the class TAG with the course id, giving each course its own page id.
        return TAG + ":" + courseId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so courseId and the indexes are already set while the base
        // class's onCreate runs.
        readArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_course);
        ButterKnife.bind(this);
        // The player view is built in code and added as the first child of the root layout, ahead
        // of the bound tabs and pager.
        playerView = new CVSmallWindowPlayerView(this, this);
        mLlRoot.addView(playerView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The player's playlist is cleared before this view is attached, so earlier items do not
        // carry over.
        getPlayer().clearPlayList();
        getPlayer().setVideoView(playerView);
        getPlayer().setWindowFocusEventEnable(true); // 标记由该页面来响应焦点显示的事件
        setupReloadListener();
        // Must come after playerView is created, because loadVideoDetail uses it straight away.
        loadVideoDetail();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Restored by readArguments on recreation. A target id still in the Intent overrides these
        // values once indexVideos resolves it.
        outState.putInt("unitIndex", unitIndex);
        outState.putInt("chapterIndex", chapterIndex);
        outState.putInt("videoIndex", videoIndex);
    }

    @Override
    public void onVideoPlayerFocusChange(boolean hasFocus) {
        super.onVideoPlayerFocusChange(hasFocus);

        // Forwarded whenever the pager has a page, to page 0, the course list.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            Fragment fragment = pagerAdapter.getFragment(0);
            if (fragment != null && fragment instanceof CourseVideoContract.FocusableFragment) {
                ((CourseVideoContract.FocusableFragment) fragment).setListenerActive(hasFocus);
            }
        }
    }
}
