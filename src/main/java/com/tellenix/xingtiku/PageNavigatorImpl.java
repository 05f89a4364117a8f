/*
 * Implements page navigation for this product. Most methods build an ARouter route, add the target
 * page's extras and navigate. A few start activities directly through their own start methods or
 * explicit intents. Routes that return a dialog object go through show, which attaches it to the
 * calling FragmentActivity. The list pages share startPapers, and each selects its page set.
 */
package com.tellenix.xingtiku;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gensee.live.InteractiveLiveActivity;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.communicate.ITopicDataManager;
import com.tellenix.enumerate.PageSet;
import com.tellenix.func.testpaper.TestPaperActivity;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.ui.activity.ClassMapActivity;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.activity.LuckyBuyActivity;
import com.tellenix.ui.activity.MyBondActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 各界面的跳转：有路由的页面按路由打开，其余按页面自己的入口打开
 */
@Route(name = "页面导航", path = "/basic_function/page_navigator")
public class PageNavigatorImpl implements IPageNavigator {

    @Override
    public void init(Context context) {
    }

    /**
     * everstar://任意host/路由路径?参数，参数按路由表里的类型带给页面
     */
    @Override
    public void start(Context context, @NonNull String url) {
        // The whole URL is parsed and matched against the route table. Its query parameters are
        // converted to the types the route table declares for the target page.
        ARouter.getInstance().build(Uri.parse(url)).navigation(context);
    }

    @Override
    public void startAnswerBoard(Context context) {
        ARouter.getInstance().build("/other/answerboard").navigation(context);
    }

    @Override
    public void startNewsChannel(Context context, String bigCode, String title) {
        // The big code is passed as the channel page's channelId.
        ARouter.getInstance().build("/news/channel")
                .withString("channelId", bigCode)
                .withString("title", title)
                .navigation(context);
    }

    @Override
    public void startNewsDetail(Context context, String newsId) {
        ARouter.getInstance().build("/news/detail").withString("news_id", newsId).navigation(context);
    }

    @Override
    public void startNewsSearch(Context context) {
        ARouter.getInstance().build("/news/search").navigation(context);
    }

    @Override
    public void startLiveIntroduce(Context context, String liveId, String url) {
        // The introduction page is opened in the in-app browser route at the given URL.
        startBrowser(context, url);
    }

    @Override
    public void startLive(Context context, String address, String recommendPriceId, String liveId, String shareUrl, String shareTitle, String shareDesc) {
        // The address, live id and share title are handed to the interactive live activity.
        InteractiveLiveActivity.start(context, address, liveId, shareTitle);
    }

    @Override
    public void startBookOrder(Context context) {
        ARouter.getInstance().build("/shop/book_order").navigation(context);
    }

    @Override
    public void startBrowser(Context context, String url) {
        ARouter.getInstance().build("/other/browser").withString("url", url).navigation(context);
    }

    @Override
    public void startChatWithService(Context context) {
        // navigation returns the routed object here, and show displays it as a dialog.
        show(context, ARouter.getInstance().build("/other/kefuzixun").navigation(context));
    }

    @Override
    public void start_dailijiameng(Context context) {
        // Opens the join address from ApiUrls in the browser route.
        startBrowser(context, ApiUrls.getJoinUrl());
    }

    @Override
    public void start_meirijinsai(Context context) {
        TestPaperActivity.start(context);
    }

    @Override
    public void start_xianjingquan(Context context) {
        // Started with an explicit intent instead of a route.
        context.startActivity(new Intent(context, MyBondActivity.class));
    }

    @Override
    public void start_yaoqinghaoyou(Context context) {
        ARouter.getInstance().build("/activity/yaoqinghaoyou").navigation(context);
    }

    @Override
    public void start_yiyuangou(Context context) {
        LuckyBuyActivity.start(context);
    }

    @Override
    public void start_zhangjielianxi(Context context, Point questionSum) {
        // These list pages share one route and differ only in the PageSet they pass.
        startPapers(context, PageSet.FreeTopic, questionSum);
    }

    @Override
    public void start_linianzhenti(Context context, Point questionSum) {
        startPapers(context, PageSet.HistoryTopic, questionSum);
    }

    @Override
    public void start_kaoqianyati(Context context, Point questionSum) {
        startPapers(context, PageSet.ForecastTopic, questionSum);
    }

    @Override
    public void start_videoDownloaded(Context context) {
        ARouter.getInstance().build("/course/downloaded").navigation(context);
    }

    @Override
    public void start_tingkeditu(Context context) {
        context.startActivity(new Intent(context, ClassMapActivity.class));
    }

    @Override
    public void start_gaopinkaodian(Context context) {
        ARouter.getInstance().build("/tiku/gaopinkaodian").navigation(context);
    }

    @Override
    public void start_kaoshitixing(Context context) {
        ARouter.getInstance().build("/news/kaoshitixing").navigation(context);
    }

    @Override
    public void start_jinzhunyati(Context context) {
        ARouter.getInstance().build("/course/jinzhunyati").navigation(context);
    }

    @Override
    public void start_biji(Context context) {
        // Same route as start_shoucang; the is_collection_set flag false selects this mode, while
        // true selects the collection.
        ARouter.getInstance().build("/tiku/shoucang").withBoolean("is_collection_set", false).navigation(context);
    }

    @Override
    public void start_cuoti(Context context) {
        ARouter.getInstance().build("/tiku/cuoti").navigation(context);
    }

    @Override
    public void start_login(Context context) {
        Login2Activity.start(context);
    }

    @Override
    public void start_monikaoshi(Context context, Point questionSum) {
        startPapers(context, PageSet.MockExam, questionSum);
    }

    /**
     * 接着上次的练习或考试做题，没有记录时从章节练习开始
     */
    @Override
    public void startDoTopic(Context context, @Nullable ITopicDataManager.ITopicRecorderInfo recorderInfo) {
        // With no saved record, it falls back to chapter practice with no question count.
        if (recorderInfo == null) {
            start_zhangjielianxi(context, null);
            return;
        }
        // The saved chapter, names and topic mode are passed on, so the entrance page can resume
        // where the user left off.
        ARouter.getInstance().build("/topic/entrance")
                .withInt("chapter_id", recorderInfo.getChapterId())
                .withString("chapter_name", recorderInfo.getChapterName())
                .withString("unit_name", recorderInfo.getUnitName())
                .withInt("topic_mode", recorderInfo.getTopicMode())
                .navigation(context);
    }

    @Override
    public void start_tikugoumai(Context context) {
        ARouter.getInstance().build("/tiku/pay").navigation(context);
    }

    @Override
    public void start_shoucang(Context context) {
        ARouter.getInstance().build("/tiku/shoucang").withBoolean("is_collection_set", true).navigation(context);
    }

    @Override
    public void startHelpCenter(Context context) {
        // 帮助中心页面尚未加入
    }

    @Override
    public void startUmengBBS(Context context) {
        // 社区页面尚未加入
    }

    @Override
    public void startModifyUserInfo(Context context) {
        ARouter.getInstance().build("/user/modify").navigation(context);
    }

    @Override
    public void startRemindLogin(Context context) {
        // The reminder is a routed dialog, shown over the calling screen.
        show(context, ARouter.getInstance().build("/user/remind_login").navigation(context));
    }

    @Override
    public void startRegister(Context context) {
        ARouter.getInstance().build("/basic_function/register").navigation(context);
    }

    @Override
    public void startPowerUp(Context context) {
        ARouter.getInstance().build("/xingtiku_topic/power_up").navigation(context);
    }

    @Override
    public void startHomePage(Context context, Uri videoUrl) {
        ARouter.getInstance().build("/app/home").navigation(context);
    }

    @Override
    public void startMessageCenter(Context context) {
        ARouter.getInstance().build("/other/message_center").navigation(context);
    }

    @Override
    public void startWelcome(Context context) {
        ARouter.getInstance().build("/basic_function/welcome").navigation(context);
    }

    @Override
    public void startSetting(Context context) {
        ARouter.getInstance().build("/other/setting").navigation(context);
    }

    /**
     * 调用方按直播入口页面的参数顺序传入：cc账号、直播间、密码、推荐产品、直播记录id、用户id、用户名、昵称
     */
    @Override
    public void startBokeccLive(Context context, String ccId, String roomId, String viewToken, @Nullable String recommendPriceId,
                                String everstarLiveId, long userId, String username, String nickName) {
        // Each argument is stored under the live entrance page's key; viewToken travels as
        // password.
        ARouter.getInstance().build("/bokecc_live/live/entrance")
                .withString("cc_id", ccId)
                .withString("room_id", roomId)
                .withString("password", viewToken)
                .withString("recommend_product_Id", recommendPriceId)
                .withString("everstar_live_id", everstarLiveId)
                .withLong("user_id", userId)
                .withString("username", username)
                .withString("nick_name", nickName)
                .navigation(context);
    }

    @Override
    public void startBokeccLiveReplay(Context context, String userId, String roomId, String recordId, String viewToken,
                                      String paasUserName, @Nullable String paasUser, long pushId, String schemeKey, String liveTitle) {
        // 直播回放页面尚未加入
    }

    @Override
    public void startShopBook(Context context, @NonNull String bookId) {
        ARouter.getInstance().build("/shop/book").withString("product_id", bookId).navigation(context);
    }

    @Override
    public void startCommentDetail(Context context, String commentId) {
        ARouter.getInstance().build("/basic_function/comment_detail").withString("feed_id", commentId).navigation(context);
    }

    @Override
    public void startProductChange(Context context) {
        // Uses the /others prefix, unlike the /other routes above.
        ARouter.getInstance().build("/others/product_selection").navigation(context);
    }

    /**
     * 调用方传入的顺序是：课程(价格)id、视频id、章节id、班次id
     */
    @Override
    public void startVideoCourse(Context context, @NonNull String courseId, @Nullable String videoId, @Nullable String chapterId,
                                 @Nullable String unitId) {
        // unitId is passed to the learning page as class_id.
        ARouter.getInstance().build("/course/learning")
                .withString("price_id", courseId)
                .withString("video_id", videoId)
                .withString("chapter_id", chapterId)
                .withString("class_id", unitId)
                .navigation(context);
    }

    @Override
    public void startCourseShopGuide(Context context, @NonNull String courseId, @Nullable String shopLessonsName, @Nullable String productType) {
        // type 0 opens the buy page in plain purchase mode; startCourseUpdateOrRelativeCourse uses
        // type 1 on the same route.
        ARouter.getInstance().build("/course/buy")
                .withInt("type", 0)
                .withString("price_id", courseId)
                .navigation(context);
    }

    /**
     * 调用方按下单页的参数顺序传入：订单类型、原价、优惠价、优惠描述、限购数量、是否需要收货地址、额外数据
     */
    @Override
    public void startOrder(Context context, @NonNull String productId, @NonNull String productName, int productQuantity,
                           double productPrice, double productOriginalPrice, @Nullable String productDiscountTypeID,
                           int productType, boolean isNeedInvoice, @Nullable String remarkInvoice) {
        // Values are placed by position under the order page's keys: productQuantity travels as
        // order_type, productOriginalPrice as privilege_price, productDiscountTypeID as
        // privilege_desc, productType as limit_count, isNeedInvoice as need_address and
        // remarkInvoice as extra. Callers must therefore pass values with those meanings.
        ARouter.getInstance().build("/shop/order")
                .withString("product_id", productId)
                .withString("product_name", productName)
                .withInt("order_type", productQuantity)
                .withDouble("price", productPrice)
                .withDouble("privilege_price", productOriginalPrice)
                .withString("privilege_desc", productDiscountTypeID)
                .withInt("limit_count", productType)
                .withBoolean("need_address", isNeedInvoice)
                .withString("extra", remarkInvoice)
                .navigation(context);
    }

    /**
     * 调用方按课程升级的参数传入：原课程id、升级后的课程id、升级价格、课程详情地址
     */
    @Override
    public void startCourseUpdateOrRelativeCourse(Context context, @NonNull String currentCourseId, @NonNull String relativeCourseId,
                                                  int relativeCoursePrice, @NonNull String relativeCourseDetailUrl) {
        // type 1 tells the buy page to show the upgrade to the related course, with its price and
        // detail address.
        ARouter.getInstance().build("/course/buy")
                .withInt("type", 1)
                .withString("price_id", currentCourseId)
                .withString("relative_course_id", relativeCourseId)
                .withInt("relative_course_price", relativeCoursePrice)
                .withString("relative_course_detail_url", relativeCourseDetailUrl)
                .navigation(context);
    }

    /**
     * 调用方传入的是：第一个视频的id、章节名和播放列表
     */
    @Override
    public void startCourseFullScreenPlayPage(Context context, @NonNull String videoId, @NonNull String chapterName, List<PlayerInfo> videos) {
        // The list is copied into an ArrayList because withParcelableArrayList requires one, and
        // each PlayerInfo travels as a Parcelable.
        ARouter.getInstance().build("/course/full_screen_play")
                .withString("video_id", videoId)
                .withString("chapter_name", chapterName)
                .withParcelableArrayList("videos", new ArrayList<>(videos))
                .navigation(context);
    }

    /**
     * 调用方传入的是：分享的tag、标题、描述、链接和图片地址
     */
    @Override
    public void startShare(Context context, @NonNull String tag, @NonNull String title, @Nullable String description,
                           @NonNull String url, @Nullable String imageUrl, @Nullable Bundle bundle) {
        // The share page is a routed dialog, so show attaches it to the current activity.
        show(context, ARouter.getInstance().build("/basic_function/share")
                .withString("tag", tag)
                .withString("title", title)
                .withString("desc", description)
                .withString("url", url)
                .withString("image_uri", imageUrl)
                .withBundle("data", bundle)
                .navigation(context));
    }

    /**
     * 题库列表页：按科目集合打开，questionSum 可为空
     */
    private static void startPapers(Context context, PageSet pageSet, @Nullable Point questionSum) {
        // questionSum may be null; the list page then receives no point extra.
        ARouter.getInstance().build("/tiku/list")
                .withSerializable("page_set", pageSet)
                .withParcelable("point", questionSum)
                .navigation(context);
    }

    /**
     * 路由到的对话框页面在当前界面上显示
     */
    private static void show(Context context, Object dialog) {
        // Nothing is shown unless the routed object is a DialogFragment and the context is a
        // FragmentActivity. The fragment tag is the dialog's simple class name.
        if (dialog instanceof DialogFragment && context instanceof FragmentActivity) {
            ((DialogFragment) dialog).show(((FragmentActivity) context).getSupportFragmentManager(), dialog.getClass().getSimpleName());
        }
    }
}
