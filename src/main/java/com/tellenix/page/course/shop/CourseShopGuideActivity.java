/*
 * Shows a course purchase guide page for priceId in either buy or upgrade mode, then lets the user
 * order, preview a video or move on to the course. onCreate injects the route extras, binds views,
 * registers for EventBus and login events, creates the small-window player and calls loadCourse.
 * When the network request completes, bindCourseData fills prices, courseUrl, orderDoorBell and
 * videoList, and setupViews then builds the header, tabs and bottom order bar from them, so the
 * two must run in that order. The first successful playVideo replaces the collapsing header with
 * the player view, and an OrderMessage from EventBus offers to open the bought course.
 */
package com.tellenix.page.course.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.oblelio.cvplayer.interfaces.ICVPlayerInfo;
import com.oblelio.cvplayer.interfaces.IPurchaseCallBack;
import com.oblelio.cvplayer.playerview.CVSmallWindowPlayerView;
import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.squareup.picasso.Picasso;
import com.tellenix.bean.CourseShoppingGuideBean;
import com.tellenix.bean.CourseShoppingGuideBean.VideoCategory;
import com.tellenix.shell_basic.bean.PricesBean;
import com.tellenix.func.shop.order.OrderDoorBell;
import com.tellenix.func.shop.order.OrderMessage;
import com.tellenix.func.shop.order.OrderType;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.page.comment.CourseCommentFragment;
import com.tellenix.sharesdk.ShareManager;
import com.tellenix.ui.activity.BaseVideoPlayActivity;
import com.tellenix.ui.activity.VideoCourseActivity;
import com.tellenix.ui.adapter.TitledFragmentPagerAdapter;
import com.tellenix.ui.player.contract.PlayerActivity;
import com.tellenix.ui.fragment.BrowserFragment;
import com.tellenix.ui.fragment.CourseShoppingGuideListFragment;
import com.tellenix.ui.fragment.CourseShoppingTeacherIntroduceFragment;
import com.tellenix.ui.view.MyTabLayout;
import com.tellenix.ui.view.ShoppingBottomFunctionView;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.DateUtil;
import com.tellenix.util.rx.CancelableSubscriber;
import com.xinghengedu.escode.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程购买指引。
 */
@Route(path = "/course/buy", name = "购买课程", extras = 1)
public class CourseShopGuideActivity extends BaseVideoPlayActivity implements PlayerActivity {

    @BindView(R.id.ch_changing_faces)
    ChangingFaces2 mChangeFaces2;

    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;

    @BindView(R.id.appbar)
    AppBarLayout mAppBar;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.collToolbarLayout)
    CollapsingToolbarLayout mCollToolbarLayout;

    /**
     * Not bound from the layout: initPlayer creates it and playVideo later moves it into mLlMain.
     */
    CVSmallWindowPlayerView playerView;

    @BindView(R.id.ll_main)
    LinearLayout mLlMain;

    @BindView(R.id.tabLayout)
    MyTabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.shoppingBottomFunction)
    ShoppingBottomFunctionView mShoppingBottomFunction;

    @BindView(R.id.ib_share)
    ImageView mIbShare;

    private final static int TYPE_BUY = 0;   //进入课程购买
    private final static int TYPE_UPGRADE = 1; //课程升级


    /**
     * 课程id
     */
    @Autowired(name = "price_id", required = true, desc = "课程id，也是产品id")
    String priceId;

    @Autowired(name = "relative_course_id", desc = "相关课程的Id")
    String relativeCourseId;

    @Autowired(name = "relative_course_price", desc = "相关课程的价格")
    int relativeCoursePrice;

    @Autowired(name = "relative_course_detail_url", desc = "相关课程详情的URL，http开通的，不能是半个")
    String relativeCourseDetailUrl;


    /**
     * 课程购买指引的类型，
     * 如果是 {@link #TYPE_UPGRADE}  表示课程升级，此时必须有 {@link #priceId} 升级（或相关）课程的id
     * {@link #relativeCourseId} 已购的原课程id, {@link #relativeCoursePrice}, {@link #relativeCourseDetailUrl} 升级的价格和详情URL
     * <p>
     * 如果是 {@link #TYPE_BUY}，此时只需要 {@link #priceId} 这一个参数即可
     */
    @Autowired(name = "type", required = true, desc = "类型，0表示课程购买，1表示课程升级")
    int type = TYPE_BUY;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.ib_back1)
    ImageView mIbBack1;

    @BindView(R.id.ib_back2)
    ImageView mIbBack2;

    @BindView(R.id.tv_audition)
    TextView mTvAudition;

    @BindView(R.id.iv_cover)
    ImageView mIvCover;

    /**
     * Holds the tab pages that setupViews builds; its count also sets the pager's offscreen limit.
     */
    private TitledFragmentPagerAdapter adapter;

    /**
     * These three are set by bindCourseData according to type and are read by setupViews;
     * courseGuideBean is stored from onNext before either of them runs.
     */
    private PricesBean prices;
    private String courseUrl;
    private OrderDoorBell orderDoorBell;
    private CourseShoppingGuideBean courseGuideBean;

    /**
     * Puts only type and price_id, so the relative_ fields stay null or 0, which the buy branch of
     * bindCourseData never reads.
     */
    public static void startBuy(Context context, @NonNull String priceId) {
        Intent intent = new Intent(context, CourseShopGuideActivity.class);
        intent.putExtra("type", TYPE_BUY);
        intent.putExtra("price_id", priceId);
        context.startActivity(intent);
    }

    /**
     * 课程升级
     *
     * @param context
     * @param priceId                升级（或相关）课程的价格ID
     * @param chapterId
     * @param classId
     * @param relativeCourseId       已购的原课程ID
     * @param relativeCoursePrice
     * @param relativeCourseDetailUrl
     */
    public static void startUpgrade(Context context,
                                    @NonNull String priceId,
                                    @Nullable String chapterId,
                                    @Nullable String classId,
                                    @NonNull String relativeCourseId,
                                    int relativeCoursePrice,
                                    @NonNull String relativeCourseDetailUrl) {
        // Puts every extra that the upgrade branch of bindCourseData needs;
        // relative_course_detail_url must be an http or https URL or that branch throws.
        Intent intent = new Intent(context, CourseShopGuideActivity.class);
        intent.putExtra("type", TYPE_UPGRADE);
        intent.putExtra("price_id", priceId);
        intent.putExtra("chapter_id", chapterId);
        intent.putExtra("class_id", classId);
        intent.putExtra("relative_course_id", relativeCourseId);
        intent.putExtra("relative_course_price", relativeCoursePrice);
        intent.putExtra("relative_course_detail_url", relativeCourseDetailUrl);
        context.startActivity(intent);
    }

    /**
     * Prices and courses are read from the courseGuideBean field, while videos are read from
     * courseBean; onCompleted passes that same field, so both refer to one bean. The method also
     * tags every video with ids and chooses the preview list.
     */
    private void bindCourseData(CourseShoppingGuideBean courseBean) {
        // 如果是购买，那么就拼拼 这个数据
        if (type == TYPE_BUY) {
            this.prices = courseGuideBean.getDetail();
            // With no course, courseUrl becomes "", which makes setupViews leave out the intro
            // tab; otherwise the relative course URL is appended to basepath.
            this.courseUrl = courseGuideBean.getCourse() == null ? "" : courseGuideBean.getBasepath() + courseGuideBean.getCourse().getUrl();
            // A buy order uses the full price; its last argument is true when either isshu or
            // isxiti is true.
            orderDoorBell = new OrderDoorBell(OrderType.VideoCourse, String.valueOf(prices.getId()), prices.getName(),
                    prices.getPrice(), prices.isshu() || prices.isxiti());

            //限时抢购
            if (prices.getDiscount() < 100) {
                // A discount of 85 gives 85 / 10f = 8.5, which Math.ceil rounds up to 9 before it
                // is passed to formatChineseNumber; a discount of 100 or more adds no description.
                String desc = MessageFormat.format(getString(R.string.flashSales),
                        prices.getOriginalPrice(),
                        DateUtil.formatChineseNumber((int) Math.ceil(prices.getDiscount() / 10f)));
                orderDoorBell.setPrivilegeDesc(desc);
            }

        } else if (type == TYPE_UPGRADE) {
            // Upgrade mode shows the upgrade course (priceId) and orders it at relativeCoursePrice,
            // with the owned course relativeCourseId as the original.
            this.prices = courseGuideBean.getDetail();
            //升级所要跳转的课程已经存在并且 要求是url是一个有效地址
            Validate.isTrue(URLUtil.isNetworkUrl(relativeCourseDetailUrl), "相关课程的url 必须是完成的url," + relativeCourseDetailUrl);
            // Upgrade mode shows the owned course's detail page in the intro tab instead of a
            // basepath-derived URL.
            this.courseUrl = this.relativeCourseDetailUrl;

            OrderDoorBell orderBell = new OrderDoorBell(OrderType.CourseUpdate,
                    String.valueOf(prices.getId()),
                    prices.getName(), relativeCoursePrice, prices.isshu() || prices.isxiti());
            orderBell.setPrivilegePrice(this.relativeCoursePrice);
            // The description gets the full price and the amount saved: a price of 1000 with
            // relativeCoursePrice 300 passes 1000 and 700.
            String upgradePrivilegeDesc = MessageFormat.format(getResources().getString(R.string.xingtiku_vip_zhuanxiang2), prices.getPrice(), (prices.getPrice() - this.relativeCoursePrice));
            orderBell.setPrivilegeDesc(upgradePrivilegeDesc);

            Map originalData = new HashMap();
            // Passes the owned course's id along with the upgrade order under this exact key.
            originalData.put("UPDATE_CLASS_AND_Relted_ORIGINAL_ID", relativeCourseId);
            orderBell.setData(originalData);
            orderDoorBell = orderBell;
        }
        // 不管怎样 这些东西都得有值
        Validate.notNull(prices);
        Validate.notNull(courseUrl);
        Validate.notNull(orderDoorBell);

        // 构建videoId -> VideoItemBean 映射
        Map<String, VideoCategory.ChaptersBean.VideoItemBean> itemBeanOringalMap = new LinkedHashMap<>();
        // Set to the first chapter that has a non-empty video list, and used as the fallback
        // preview list.
        List<VideoCategory.ChaptersBean.VideoItemBean> firstVideos = null;

        List<VideoCategory> videoCategoryList = courseBean.getVideos();
        if (CollectionUtils2.isEmpty(videoCategoryList)) {
            // With no categories, videoList keeps its current value, which is null on the first
            // load, and setupViews then hides the preview button.
            return;
        }

        //添加course相关信息
        for (VideoCategory videoCategory : videoCategoryList) {
            // CollectionUtils.isNotEmpty treats null as empty, so categories without chapters are
            // skipped.
            if (!CollectionUtils.isNotEmpty(videoCategory.getChapters())) {
                continue;
            }

            for (VideoCategory.ChaptersBean chaptersBean : videoCategory.getChapters()) {
                // 给点章节信息
                chaptersBean.setUnitId(String.valueOf(videoCategory.getUnitId()));

                if (!CollectionUtils.isNotEmpty(chaptersBean.getVideos())) {
                    continue;
                }
                if (firstVideos == null) {
                    firstVideos = chaptersBean.getVideos();
                }
                for (VideoCategory.ChaptersBean.VideoItemBean videoItemBean : chaptersBean.getVideos()) {
                    // Each video is stamped with priceId, the chapter's unit id and the chapter id
                    // before it enters the map.
                    videoItemBean.setCourseId(priceId).setUnitId(chaptersBean.getUnitId()).setChapterId(String.valueOf(chaptersBean.getCharpterId()));

                    itemBeanOringalMap.put(videoItemBean.getVideoId(), videoItemBean);
                }
            }
        }

        //试听视频
        if (!TextUtils.isEmpty(courseBean.getDefVideo())) {
            VideoCategory.ChaptersBean.VideoItemBean defVideo = itemBeanOringalMap.get(courseBean.getDefVideo());
            if (defVideo != null) {
                // The change is made on the shared bean, so the preview tab's category list, which
                // holds these same objects, also sees playControl 0.
                if (defVideo.getPlayControl() == 2) {
                    defVideo.setPlayControl(0);
                }
                // The preview list holds only the default video when it is found in the map; an id
                // missing from the map falls through to the fallback below.
                videoList = new ArrayList<>(Arrays.asList(defVideo));
            }
        }
        //因而某些原因没有视频,我们提取一个视频
        if (videoList == null && !itemBeanOringalMap.isEmpty()) {
            // firstVideos is non-null here, because every map entry came from a chapter whose
            // non-empty list was recorded first.
            List<VideoCategory.ChaptersBean.VideoItemBean> beanList = firstVideos;
            for (VideoCategory.ChaptersBean.VideoItemBean videoItemBean : beanList) {
                if (videoItemBean.getPlayControl() == 2) {
                    videoItemBean.setPlayControl(0);
                }
            }
            // Copies the whole first chapter, e.g. a chapter with three videos yields a three-item
            // preview list, after each playControl of 2 is reset to 0.
            videoList = new ArrayList<>(beanList);
        }
    }

    /**
     * 试听视频列表
     */
    private List<? extends ICVPlayerInfo> videoList = null;


    /**
     * Each call, including a reload from the error view, sends a new request and adds another
     * subscription to the destroy helper.
     */
    private void loadCourse() {
        mChangeFaces2.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus status) {
                loadCourse();
            }
        });
        mChangeFaces2.showLoadingView();

        mIbBack1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The request runs on the IO scheduler and its callbacks are delivered on the main thread,
        // where views can be changed.
        Subscription subscription = ServiceFactory.createApiService()
                .getCourseShoppingGuide(priceId, UserInfoManager.getInstance(getApplicationContext()).getUsername2(), "max-age=300")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelableSubscriber<CourseShoppingGuideBean>() {
                    // onNext only stores the bean; all view work waits for onCompleted, so if more
                    // than one value arrived, the last one would be used.
                    public void setCourseBean(CourseShoppingGuideBean data) {
                        courseGuideBean = data;
                    }

                    @Override
                    public void onCompleted() {
                        // A missing bean or detail shows the empty view, with the server's msg as
                        // its text when there is one.
                        if (courseGuideBean == null || courseGuideBean.getDetail() == null) {
                            if (courseGuideBean != null && !TextUtils.isEmpty(courseGuideBean.getMsg())) {
                                mChangeFaces2.setMessage(ViewStatus.EmptyView, courseGuideBean.getMsg(), null);
                            }
                            mChangeFaces2.showEmptyView();
                            return;
                        }
                        // bindCourseData must run first because setupViews reads prices,
                        // courseUrl, videoList and orderDoorBell.
                        bindCourseData(courseGuideBean);
                        setupViews();
                        mChangeFaces2.showContentView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the net error view is shown; its reload listener calls loadCourse
                        // again.
                        super.onError(e);
                        mChangeFaces2.showNetErrorView();
                    }

                    @Override
                    public void onNext(CourseShoppingGuideBean data) {
                        setCourseBean(data);
                    }
                });
        getOnDestoryCencelHelper().add(subscription);
    }

    /**
     * 播放器是否跟随播放器转移了
     */
    private boolean playerAttached = false;

    /**
     * The player gets the new view at once, but the view is not placed in the layout until the
     * first successful playVideo.
     */
    private void initPlayer() {
        playerView = new CVSmallWindowPlayerView(this, this);
        //播放器转移到播放窗口
        getPlayer().setVideoView(playerView);
    }


    /**
     * Added in onCreate and removed in onDestroy; a relogin closes the page, while a plain login
     * or a logout does nothing.
     */
    private final UserInfoManager.LoginListener userInfoListener = new UserInfoManager.LoginListener() {
        @Override
        public void onLogin(UserInfoManager um, boolean relogin) {
            if (relogin) {
                finish();
            }
        }

        @Override
        public void onLogout(int errorCode) {

        }
    };

    private void setupViews() {
        // isVip is taken as already bought: the dialog can open VideoCourseActivity for priceId,
        // and choosing ignore leaves this page open.
        boolean isBuy = courseGuideBean.isVip();
        if (isBuy) {
            //已购买的引导
            new AlertDialog.Builder(mActivity)
                    .setMessage("您已购课")
                    .setPositiveButton("进入听课", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            VideoCourseActivity.start(mActivity, priceId);
                        }
                    })
                    .setNegativeButton(R.string.ignore, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }


        // mIbBack1 serves only while loading; the loaded header uses mIbBack2.
        mIbBack1.setVisibility(View.GONE);
        int screenWidthPx = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = mCollToolbarLayout.getLayoutParams();
        //2.39:1
        layoutParams.height = (int) (screenWidthPx / 2.39);
        mCollToolbarLayout.setLayoutParams(layoutParams);

        mTabLayout.setupWithViewPager(mViewPager);

        mIbBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final CourseShoppingGuideBean.CourseBean course = this.courseGuideBean.getCourse();
        // Sharing needs a course with a non-empty surl; otherwise the button is hidden and gets no
        // listener.
        if (course == null || TextUtils.isEmpty(course.getSurl())) {
            mIbShare.setVisibility(View.GONE);
        } else {
            mIbShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareManager
                            .getInstance(mActivity)
                            .share(mActivity, "shareCourse", course.getStitle(), "", course.getSurl(), null, null);
                }
            });

        }


        // Hiding the button when videoList is null or empty keeps its click handler below from
        // running without a first video.
        if (CollectionUtils2.isEmpty(videoList)) {
            //去除试听功能
            mTvAudition.setVisibility(View.GONE);
        }
        String basePath = this.courseGuideBean.getBasepath();
        //加载背景和标题
        String picUrl = basePath + prices.getAdpic();
        Picasso.with(mIvCover.getContext())
                .load(picUrl)
                .transform(new BlurTransformation(picUrl))
                .into(mIvCover);
        //设置标题
        mTvTitle.setText(prices.getName());

        //设置viewPager
        // 在tablayout 中 调用 setupWithViewPager 之后，getWidth 之后才有值。
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both reflective exceptions are only printed, and the indicator then keeps
                    // its default margins.
                    mTabLayout.setIndicatorMargin(23, 23);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

        // Tabs are added in a fixed order (intro, teachers, preview, comments), and each is added
        // only when its data is present.
        List<Pair<String, Fragment>> fragmentList = new ArrayList<>();
        //简介
        if (!TextUtils.isEmpty(courseUrl)) {
            Pair<String, Fragment> introducePair = new Pair<>("介绍", BrowserFragment.newInstance(courseUrl));
            fragmentList.add(introducePair);
        }
        //老师
        //老师简介是否存在
        if (!CollectionUtils2.isEmpty(courseGuideBean.getTeaches())) {
            Pair<String, Fragment> introducePair = new Pair<String, Fragment>("名师", CourseShoppingTeacherIntroduceFragment.newInstance(basePath, new ArrayList<>(courseGuideBean.getTeaches())));
            fragmentList.add(introducePair);
        }

        //试听
        if (!CollectionUtils2.isEmpty(courseGuideBean.getVideos())) {
            // The preview tab takes the full category list, not videoList, so it can appear even
            // when the preview button is hidden.
            Pair<String, Fragment> itemBeanPair = new Pair<String, Fragment>("试听", CourseShoppingGuideListFragment.newInstance(new ArrayList<>(courseGuideBean.getVideos()), 0, 0));
            fragmentList.add(itemBeanPair);
        }
        //评论
        if (course != null && !TextUtils.isEmpty(course.getFeedId())) {
            CourseCommentFragment courseCommentFragment = CourseCommentFragment.newInstance(course.getFeedId(), course.getTags(), false);
            Pair<String, Fragment> commentPair = new Pair<>("评价", courseCommentFragment);
            fragmentList.add(commentPair);
        }

        adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every tab's fragment alive; with four tabs the
        // limit is 4.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        // The tab bar shows only with two or more pages; with one page the pager just shows that
        // page.
        mTabLayout.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        mCoordinatorLayout.requestLayout();


        mTvAudition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the default video when it is one of videoList's ids; otherwise it starts
                // from the first item, e.g. an empty defVideo plays videoList.get(0).
                List<String> idList = new ArrayList<>();
                for (ICVPlayerInfo playerInfo : videoList) {
                    idList.add(playerInfo.getVideoId());
                }
                String defVideoId = courseGuideBean.getDefVideo();
                if (StringUtils.isEmpty(defVideoId) || !idList.contains(defVideoId)) {
                    defVideoId = videoList.get(0).getVideoId();
                }
                playVideo(defVideoId, "试听", videoList);
            }
        });

        //底部按钮
        mShoppingBottomFunction.bindOrder(orderDoorBell, (prices.isGoumai() && !courseGuideBean.isVip()));
        mShoppingBottomFunction.setFunctionListener(new ShoppingBottomFunctionView.FunctionListener() {
            @Override
            public void onDialogShow() {
                // Window focus events are turned off while the order dialog is up and back on when
                // it is dismissed; cancel changes nothing.
                getPlayer().setWindowFocusEventEnable(false);
            }

            @Override
            public void onDialogDismiss() {
                getPlayer().setWindowFocusEventEnable(true);
            }

            @Override
            public void onDialogCancel() {

            }
        });

    }

    @Override
    public String getCurrentPlayerInfoId() {
        // Reports the id of the item the player's state store holds as current.
        return getPlayer().getPlayerStateStore().getCurrentPlayerInfoId();
    }

    //购买回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderMessage(OrderMessage orderPayMessage) {
        // Both order types lead to priceId, the course this page sells in either mode. The
        // dialog cannot be dismissed by back or outside taps.
        if (orderPayMessage.getOrderType() == OrderType.VideoCourse
                || orderPayMessage.getOrderType() == OrderType.CourseUpdate) {
            //跳转到视频课程
            new AlertDialog.Builder(mActivity)
                    .setMessage("购买成功,进入听课")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        // Starts the course page before finishing this one, in the reverse order
                        // of the bought-course dialog in setupViews.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            VideoCourseActivity.start(mActivity, priceId);
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }
    }

    @Override
    @NonNull
    public String getPlayerHostPageId() {
        // Joins the base class TAG and priceId, e.g. priceId 42 yields TAG followed by ":42".
        return TAG + ":" + priceId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first so priceId and type are set before super.onCreate and before the
        // check below.
        ARouter.getInstance().inject(this);

        super.onCreate(savedInstanceState);

        // A missing price_id ends the launch here with NullPointerException, after the injector
        // has logged it.
        Validate.notNull(priceId);

        setContentView(R.layout.activity_course_shop_guide);
        ButterKnife.bind(this);
        // Registration lets onOrderMessage receive purchase results; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        UserInfoManager.getInstance(getApplicationContext()).addLoginListener(userInfoListener);
        // The player view must exist before loadCourse, because setupViews and playVideo both use
        // it.
        initPlayer();

        loadCourse();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made in onCreate.
        UserInfoManager.getInstance(getApplicationContext()).removeLoginListener(userInfoListener);
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        //设置支付回掉callback
        getPlayer().getPlayerComponentsHolder().setIPurchaseCallBack(new IPurchaseCallBack() {
            @Override
            public void doPay(String productId) {
                if (mShoppingBottomFunction != null) {
                    mShoppingBottomFunction.getTVBuy().performClick();
                }
            }
        });
    }

    @Override
    public void onVideoPlayerFocusChange(boolean focusGained) {
        super.onVideoPlayerFocusChange(focusGained);
    }

    @Override
    public boolean playVideo(String videoId, String videoTitle, List<? extends ICVPlayerInfo> videoList) {
        boolean played = super.playVideo(videoId, videoTitle, videoList);
        // Runs only once, on the first play that succeeds; playerAttached stays true afterwards,
        // so later plays keep the new layout.
        if (!playerAttached && played) {//播放之后，转移这巨大的播放器view
            // Clears the collapsing header and drops references to the header widgets, which are
            // no longer shown.
            mAppBar.removeAllViews();
            mAppBar = null;

            mCoordinatorLayout.removeAllViews();
            mCoordinatorLayout = null;


            mCollToolbarLayout.removeAllViews();
            mCoordinatorLayout = null;

            mIvCover = null;
            mTvAudition = null;
            mTvTitle = null;
            mIbBack1 = null;
            mIbBack2 = null;
            mIbShare = null;

            //播放器view转移到这里
            mLlMain.removeAllViews();
            // Rebuilds mLlMain from the top: player, tabs, a 1 px divider, the pager and the
            // bottom order bar.
            mLlMain.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 播放窗口
            mLlMain.addView(mTabLayout);
            //播放窗口和主视图的分割线
            View viewLine = View.inflate(this, R.layout.line_horizontal_layout, null);
            mLlMain.addView(viewLine, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // A height of 0 with weight 1 lets the pager fill whatever height the other rows
            // leave.
            mLlMain.addView(mViewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            mLlMain.addView(mShoppingBottomFunction, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            playerAttached = true;
        }

        // Returns the base class result unchanged; the layout change above does not affect it.
        return played;
    }
}
