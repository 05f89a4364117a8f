/*
 * Declares the navigation contract, resolvable through ARouter and exposed by
 * DaggerAppComponent.getPageNavigator, that callers use to open screens. It offers a generic start
 * taking a non-null link, plus one method per destination, most taking only a Context. Several
 * methods take long runs of adjacent String parameters, so argument order is the only thing
 * keeping those values apart. PlayerInfo is the Parcelable value passed as the playlist to
 * startCourseFullScreenPlayPage. It writes and reads its four strings in a fixed order.
 */
package com.tellenix.contract;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.tellenix.contract.communicate.ITopicDataManager;

import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * 对外导航功能组件，负责各界面的跳转。
 */
public interface IPageNavigator extends IProvider {

    // 路由scheme字段
    String SCHEDUME = "everstar";

    /**
     * Takes a link string rather than a fixed destination; url must not be null.
     */
    void start(Context context, @NonNull String url);

    void startAnswerBoard(Context context);

    void startNewsChannel(Context context, String bigCode, String title);

    void startNewsDetail(Context context, String newsId);

    void startNewsSearch(Context context);

    @Deprecated
    void startLiveIntroduce(Context context, String liveId, String url);

    /**
     * Six String parameters in a row: address, recommendPriceId, liveId, then the three share
     * fields. Swapping any two still compiles.
     */
    void startLive(Context context, String address, String recommendPriceId, String liveId, String shareUrl, String shareTitle, String shareDesc);

    void startBookOrder(Context context);

    void startBrowser(Context context, String url);

    // 拉起原生的聊天界面
    void startChatWithService(Context context);

    void start_dailijiameng(Context context);

    void start_meirijinsai(Context context);

    void start_xianjingquan(Context context);

    void start_yaoqinghaoyou(Context context);

    void start_yiyuangou(Context context);

    // 章节练习界面
    void start_zhangjielianxi(Context context, Point questionSum);

    // 历年真题界面
    void start_linianzhenti(Context context, Point questionSum);

    // 考前押题界面
    void start_kaoqianyati(Context context, Point questionSum);

    // 已下载的视频列表页
    void start_videoDownloaded(Context context);

    void start_tingkeditu(Context context);

    void start_gaopinkaodian(Context context);

    void start_kaoshitixing(Context context);

    void start_jinzhunyati(Context context);

    void start_biji(Context context);

    void start_cuoti(Context context);

    void start_login(Context context);

    /**
     * Takes questionSum as a Point, an x/y int pair, like the other three starters above that take
     * a Point.
     */
    void start_monikaoshi(Context context, Point questionSum);

    /**
     * recorderInfo may be null, so implementations must handle starting without one.
     */
    void startDoTopic(Context context, @Nullable ITopicDataManager.ITopicRecorderInfo recorderInfo);

    void start_tikugoumai(Context context);

    void start_shoucang(Context context);

    /**
     * 跳转帮助中心
     */
    @Deprecated
    void startHelpCenter(Context context);

    /**
     * Deprecated like startHelpCenter, yet still an abstract member of the contract, so every
     * implementation has to provide it.
     */
    @Deprecated
    void startUmengBBS(Context context);

    // 修改用户信息
    void startModifyUserInfo(Context context);

    // 跳转登录提醒
    void startRemindLogin(Context context);

    void startRegister(Context context);

    void startPowerUp(Context context);

    /**
     * Unlike the annotated parameters elsewhere in this contract, videoUrl states no nullability.
     */
    void startHomePage(Context context, Uri videoUrl);

    void startMessageCenter(Context context);

    void startWelcome(Context context);

    void startSetting(Context context);

    /**
     * recommendPriceId may be null. userId is a long, while the other identifiers are Strings.
     */
    void startBokeccLive(Context context, String ccId,
                         String roomId,
                         String viewToken,
                         @Nullable String recommendPriceId,
                         String everstarLiveId,
                         long userId,
                         String username,
                         String nickName);

    /**
     * paasUserName comes before the nullable paasUser here.
     * Adjacent String parameters are easy to swap without a compile error.
     */
    void startBokeccLiveReplay(Context context, String userId,
                               String roomId,
                               String recordId,
                               String viewToken,
                               String paasUserName, @Nullable String paasUser,
                               long pushId,
                               String schemeKey,
                               String liveTitle);

    /**
     * bookId is marked non-null, while the context carries no annotation.
     */
    void startShopBook(Context context, @NonNull String bookId);

    /**
     * 启动指定评论id的页面
     *
     * @param commentId 评论id
     */
    void startCommentDetail(Context context, String commentId);

    /**
     * 跳转科目切换界面
     *
     * @param context 上下文
     */
    void startProductChange(Context context);


    /**
     * 直接跳转进入视频播放位置
     *
     * @param context   上下文
     * @param courseId  课程id
     * @param videoId   视频id
     * @param chapterId 章节id
     * @param unitId    单元id
     */
    void startVideoCourse(Context context, @NonNull String courseId, @Nullable String videoId, @Nullable String chapterId, @Nullable String unitId);


    /**
     * 跳转商城课程详情界面
     *
     * @param context         上下文
     * @param courseId        课程id
     * @param shopLessonsName 商城课程名
     * @param productType     商品类型
     */
    void startCourseShopGuide(Context context, @NonNull String courseId, @Nullable String shopLessonsName, @Nullable String productType);

    /**
     * 跳转到下单界面
     *
     * @param context               上下文
     * @param productId             商品ID
     * @param productName           商品名称
     * @param productQuantity       商品数量
     * @param productPrice          商品价格
     * @param productOriginalPrice  商品原价
     * @param productDiscountTypeID 优惠券<i>couponId</i>
     * @param productType           商品类型
     * @param isNeedInvoice         是否需要发票
     * @param remarkInvoice         发票备注
     */
    void startOrder(Context context, @NonNull String productId,
                    @NonNull String productName,
                    int productQuantity,
                    double productPrice,
                    double productOriginalPrice,
                    @Nullable String productDiscountTypeID,
                    int productType,
                    boolean isNeedInvoice,
                    @Nullable String remarkInvoice);

    /**
     * All three Strings are required. relativeCoursePrice is the upgrade price, an int.
     */
    void startCourseUpdateOrRelativeCourse(Context context, @NonNull String currentCourseId, @NonNull String relativeCourseId,
                                           int relativeCoursePrice, @NonNull String relativeCourseDetailUrl);

    /**
     * 播放视频，支持顺序播放
     *
     * @param context          上下文
     * @param videoId          第一个视频的id
     * @param chapterName      章节名
     * @param videos           播放内容
     */
    void startCourseFullScreenPlayPage(Context context, @NonNull String videoId, @NonNull String chapterName, List<PlayerInfo> videos);


    /**
     * tag, title and url are required; description, imageUrl and bundle may be null.
     */
    void startShare(Context context, @NonNull String tag, @NonNull String title, @Nullable String description, @NonNull String url, @Nullable String imageUrl, @Nullable Bundle bundle);


    /**
     * 播放的视频信息
     */
    class PlayerInfo implements Parcelable {
        /**
         * Set only by the two constructors and exposed through getters. No setter exists, so an
         * instance does not change after creation.
         */
        private String title;
        private String videoId;
        private String unitId;
        private String chapterId;

        /**
         * Validate.notNull throws NullPointerException for a null argument, and all four checks
         * run before any field is set. The Parcel constructor below skips these checks and takes
         * whatever strings the parcel holds.
         */
        public PlayerInfo(@NonNull String title, @NonNull String videoId, @NonNull String unitId, @NonNull String chapterId) {
            Validate.notNull(title);
            Validate.notNull(videoId);
            Validate.notNull(unitId);
            Validate.notNull(chapterId);

            this.title = title;
            this.videoId = videoId;
            this.unitId = unitId;
            this.chapterId = chapterId;
        }

        /**
         * Reads the strings in the same order writeToParcel writes them: title, videoId, unitId,
         * chapterId. Reordering only one side silently swaps values; for example, a videoId would
         * come back as the title.
         */
        protected PlayerInfo(Parcel in) {
            title = in.readString();
            videoId = in.readString();
            unitId = in.readString();
            chapterId = in.readString();
        }

        public String getChapterId() {
            return chapterId;
        }

        public String getTitle() {
            return title;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getVideoId() {
            return videoId;
        }

        /**
         * Zero means the flattened form holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here must match the Parcel constructor exactly; flags are not consulted.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(videoId);
            dest.writeString(unitId);
            dest.writeString(chapterId);
        }

        /**
         * Android's Parcelable machinery looks up this public static CREATOR field to rebuild
         * instances; newArray returns an array of the given size filled with nulls.
         */
        public static final Creator<PlayerInfo> CREATOR = new Creator<PlayerInfo>() {
            @Override
            public PlayerInfo createFromParcel(Parcel in) {
                return new PlayerInfo(in);
            }

            @Override
            public PlayerInfo[] newArray(int size) {
                return new PlayerInfo[size];
            }
        };
    }

    /**
     * Declares the same four getters as PlayerInfo, yet PlayerInfo does not implement it, so a
     * PlayerInfo cannot be passed where an IPlayerInfo is expected.
     */
    interface IPlayerInfo {
        String getTitle();

        String getVideoId();

        String getUnitId();

        String getChapterId();
    }
}
