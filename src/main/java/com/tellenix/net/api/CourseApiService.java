/*
 * Declares, as a Retrofit interface, the requests the app sends to its main content host: news,
 * book and course prices, order preparation, lucky-buy codes, test papers and their submission,
 * video pages and watch-time upload, timetables, user profession and location, chapter sharing and
 * doubt questions. Each method describes one request and returns an RxJava 1 Single or Observable,
 * or a Retrofit Call. Caching is set in one of three ways: a fixed "Cache-Control:no-store"
 * header, a caller-supplied Cache-Control header parameter marked with
 * CacheDirHelper.NoCacheHeader, or no header at all. Several methods share a path and differ only
 * in caching or return type.
 */
package com.tellenix.net.api;

import com.google.gson.JsonObject;
import com.tellenix.bean.AdsBean;
import com.tellenix.bean.ClassMapBean;
import com.tellenix.bean.Code;
import com.tellenix.bean.CourseShoppingGuideBean;
import com.tellenix.bean.ExtractModeChapterInfoBean;
import com.tellenix.bean.LuckBuyLatestLuckCodes;
import com.tellenix.bean.LuckyBuyUserCountBean;
import com.tellenix.bean.NewsDetailBean;
import com.tellenix.bean.NewsSearchBean;
import com.tellenix.bean.StuffOrderBean;
import com.tellenix.bean.SubmitDailyTrainResponse;
import com.tellenix.bean.TeachCastListBean;
import com.tellenix.bean.TestPaperBean;
import com.tellenix.bean.TestPaperHistory;
import com.tellenix.bean.TimeCodeResult;
import com.tellenix.bean.TopicRecordBean;
import com.tellenix.bean.UserLocationBean;
import com.tellenix.bean.VideoDetail;
import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.bean.VideoPlayInfoFromServer;
import com.tellenix.global.AppMessage;
import com.tellenix.page.book.shop.BookDetailBean;
import com.tellenix.util.CacheDirHelper;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.Single;

/**
 * Retrofit builds the implementation at runtime, and each call returns a request that has not been
 * sent yet. A Call goes out on execute or enqueue, and an Rx type goes out when it is subscribed.
 */
public interface CourseApiService {
    /**
     * Every path below starts with "/", so Retrofit resolves each one from the root of the base
     * URL the service is built with.
     */
    String baseUrl = "https://www.learnhub.example";

    /**
     * Both path values are URL-encoded into the segments. A null path value makes Retrofit throw
     * while it builds the request.
     */
    @GET("/qinfomation/{productType}/content/{contentId}.do")
    Single<NewsDetailBean> getNewsDetail(@Path("productType") String productType, @Path("contentId") String contentId);

    /**
     * 获取单本图书详情
     *
     * @param priceId  购买id
     * @param username 用户id
     */
    @GET("/xtk/prices/{price_id}.do")
    Single<BookDetailBean> getBookDetail(@Path("price_id") String priceId, @Query("username") String username);

    /**
     * A Call is returned, so the caller chooses between a blocking execute and an async enqueue.
     * The userid argument is sent as "downloadUserId", and a null query value is left out of the
     * URL.
     */
    @GET("/qinfomation/{productType}/search.do?")
    Call<NewsSearchBean> searchNews(@Path("productType") String productType
            , @Query("keyword") String keyword
            , @Query("downloadUserId") String userid
            , @Query("channelId") String channelId
            , @Query("pageNo") int pageNo);

    /**
     * The long time value is sent as its decimal string, and the fixed no-store header sits on top
     * of it.
     */
    @GET("/xtk/cmsMessageInfo/list.do")
    @Headers({"Cache-Control:no-store"})
    Observable<List<AppMessage>> getCmsMessages(@Query("time") long time
            , @Query("productType") String productType
            , @Query("userName") String userName);

    /**
     * Fields go into the form body under their annotation names, not the parameter names: id is
     * sent as userId, orderNu as orderNo and body as source. The doubles are written with
     * Double.toString, so an amount of 10 is sent as "10.0".
     */
    @FormUrlEncoded
    @POST("/xtk/prepared_order.do")
    Observable<Code> prepareOrder(@Field("userId") long id
            , @Field("orderNo") String orderNu
            , @Field("payName") String payName
            , @Field("totalAmount") double totalAmount
            , @Field("actualAmount") double actualAmount
            , @Field("type") int type
            , @Field("source") String body
            , @Field("coupons") int coupons
            , @Field("paymentPlatform") String paymentPlatform
            , @Field("status") int status);

    /**
     * 购买过幸运购的用户个数
     */
    @GET("/xtk/oneprice/{username}/pay_no_distinct_cnt.do")
    Observable<LuckyBuyUserCountBean> getLuckyBuyUserCount(@Path("username") String username);

    /**
     * 获取最新的几期一元得的的幸运码
     *
     * @param username 用户ID
     */
    @Headers({"Cache-Control:no-store"})
    @GET("/xtk/oneprice/{username}/max_pay_no/qcodes.do")
    Observable<LuckBuyLatestLuckCodes> getLuckBuyLatestLuckCodes(@Path("username") String username,
                                                                 @Query("eventId") int eventId);

    /**
     * Asks for the book order list of one product type and user, with the fixed no-store header.
     */
    @Headers({"Cache-Control:no-store"})
    @GET("/xtk/books.do?")
    Observable<StuffOrderBean> getStuffOrderBooks(@Query("productType") String productType
            , @Query("username") String username);

    /**
     * 模拟测试试卷集
     *
     * @param productType 产品类型
     * @param username    用户id
     * @param pageNo      第几页
     */
    @GET("/testpaper/{productType}.do")
    @Headers("Cache-Control:no-store")
    Observable<TestPaperBean> getTestPapers(@Path("productType") String productType
            , @Query("username") String username
            , @Query("pageNo") int pageNo);

    /**
     * 视频首页接口
     *
     * @param productType 产品类型，区分不同内容使用
     * @param username    用户id
     */
    @GET("/xtk/v2/pricesAndAds.do")
    Observable<VideoHomePageBean> getVideoHomePage(@Query("productType") String productType
            , @Query("username") String username
            , @Header("Cache-Control") @CacheDirHelper.NoCacheHeader String cacheControl
    );

    /**
     * 模拟测试试卷集
     *
     * @param productType 产品类型
     * @param username    用户id
     * @param pageNo      第几页
     */
    @GET("/testpaper/{productType}.do")
    Observable<TestPaperBean> getTestPapersForDevice(
            @Header("Cache-Control") @CacheDirHelper.NoCacheHeader String  cacheControl
            , @Path("productType") String productType
            , @Query("username") String username
            , @Query("pageNo") int pageNo);

    /**
     * The test id and product type are sent twice, once in the path and once as form fields (tzyt
     * is sent as productType). Each entry of errorSubject becomes its own form field next to the
     * fixed ones. A null map, key or value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("/testpaper/{productType}/{testId}.do")
    Observable<SubmitDailyTrainResponse> submitDailyTrain(@Path("productType") String productType
            , @Path("testId") String id
            , @Field("testId") String testId
            , @Field("username") String username
            , @Field("productType") String tzyt
            , @Field("beginTime") String beginTime
            , @Field("endTime") String endTime
            , @Field("duration") String duration
            , @Field("answers") String answersStr
            , @FieldMap Map<String, String> errorSubject);

    /**
     * 提交观看记录
     *
     * @param username    用户id
     * @param phoneId     手机id
     * @param productType 产品类型
     */
    @FormUrlEncoded
    @POST("/video/user/{username}.do")
    Call<TimeCodeResult> submitVideoTime(@Path("username") String username
            , @Field("phoneId") String phoneId
            , @Field("productType") String productType
            , @Field("videos") String videos);

    /**
     * 获取推荐的视频课程
     */
    @GET("/xtk/classsuggest.do")
    Observable<JsonObject> getClassSuggest(@Query("username") String username);

    /**
     * 课程地图,直播回看目录
     */
    @Headers({"Cache-Control:no-store"})
    @GET("/xtk/{username}/map.do")
    Observable<ClassMapBean> getClassMap(@Path("username") String username
            , @Query("productType") String productType);

    /**
     * 断路错题重做
     */
    @Headers("Cache-Control:no-store")
    @GET("/testpaper/{productType}/{username}/tests.do")
    Observable<TopicRecordBean> getTopicRecords(@Path("productType") String productType
            , @Path("username") String username);

    /**
     * Uses the same endpoint as getTestPapers, getTestPapersForDevice and getUncachedTestPapers,
     * but fixes the header to no-store.
     */
    @Headers("Cache-Control:no-store")
    @GET("/testpaper/{productType}.do")
    Observable<TestPaperBean> getCachedTestPapers(@Path("productType") String productType
            , @Query("username") String username
            , @Query("pageNo") int pageNo);

    /**
     * Pages through finished papers by pageNo and bypasses the cache.
     */
    @Headers({"Cache-Control:no-store"})
    @GET("/testpaper/{productType}/over.do")
    Observable<TestPaperHistory> getTestPaperHistory(@Path("productType") String productType
            , @Query("username") String username, @Query("pageNo") int pageNo);

    /**
     * 获取广告
     */
    @GET("/xtk/pricead.do")
    Observable<AdsBean> getAds(@Header("Cache-Control") @CacheDirHelper.NoCacheHeader String cacheControl
            , @Query("productType") String productType
            , @Query("username") String username);

    /**
     * The URL already carries sdk=cc, so Retrofit adds username after it, for example
     * /xtk/prices/42.do?sdk=cc&username=u. A null cacheControl sends no Cache-Control header.
     */
    @GET("/xtk/prices/{priceId}.do?sdk=cc")
    Observable<CourseShoppingGuideBean> getCourseShoppingGuide(@Path("priceId") String priceId
            , @Query("username") String userName
            , @Header("Cache-Control") @CacheDirHelper.NoCacheHeader String cacheControl
    );

    /**
     * This is a GET on the same path that submitVideoTime posts to, with the same values sent as
     * query parameters instead of form fields.
     */
    @GET("/video/user/{username}.do")
    @Headers("Cache-Control:no-store")
    Call<VideoPlayInfoFromServer> getVideoPlayInfo(@Path("username") String username
            , @Query("phoneId") String phoneId
            , @Query("productType") String productType
            , @Query("time") String time);

    /**
     * Hits the same endpoint as getVideoHomePage, but returns a Call and sends no Cache-Control
     * header.
     */
    @GET("/xtk/v2/pricesAndAds.do")
    Call<VideoHomePageBean> getVideoHomePageCall(@Query("productType") String productType
            , @Query("username") String username);

    /**
     * Sends no Cache-Control header at all. That leaves caching to whatever defaults the HTTP
     * client has.
     */
    @GET("/testpaper/{productType}.do?")
    Observable<TestPaperBean> getUncachedTestPapers(@Path("productType") String productType
            , @Query("username") String username
            , @Query("pageNo") int pageNo);


    /**
     * 获取xtk_price获取视频课程主页视频信息
     *
     * @param priceId  priceId
     * @param username 用户名
     */
    @GET("/xtk/prices/{priceId}.do?sdk=cc&cache=no")
    Observable<VideoDetail> getVideoDetail(@Path("priceId") String priceId
            , @Query("username") String username
            , @Header("Cache-Control") @CacheDirHelper.NoCacheHeader String cacheControl
    );

    /**
     * The from and to values are passed through unchanged, so the caller sets their format.
     */
    @GET("/xtk/timeTable/{productType}.do")
    @Headers({"Cache-Control:no-store"})
    Observable<TeachCastListBean> getTimeTable(@Path("productType") String productType
            , @Query("username") String userName
            , @Query("from") String from
            , @Query("to") String to);

    /**
     * The productType argument is sent as "profession". The body comes back as a String, not a
     * bean.
     */
    @GET("/xtk/v2/user/{username}.do")
    Call<String> getUserProfession(@Path("username") String username
            , @Query("profession") String productType
    );

    /**
     * 上传选课数据
     */
    @GET("/xtk/v3/user/{userName}.do")
    Observable<UserLocationBean> getUserLocation(@Path("userName") String userName
            , @Query("profession") String productType
            , @Query("address") String address
    );

    /**
     * A form POST with the user in the path and the chapter in the body. It returns the shared
     * Code result.
     */
    @FormUrlEncoded
    @POST("/user/{username}/sharec.do")
    Observable<Code> shareChapter(@Path("username") String username
            , @Field("productType") String productType
            , @Field("chapterId") String chapterId);

    // 删除错题
    @Headers({"Cache-Control:no-store"})
    @GET("/TestEveryDay/del/{productType}/{userName}.do")
    Observable<Code> deleteEveryDayTests(@Path("userName") String userName, @Path("productType") String productType,
                                         @Query("ids") String ids, @Query("isAll") String isAll);

    /**
     * 课堂提问，上传问题
     *
     * @param username 用户名
     * @param upload   问题
     */
    @FormUrlEncoded
    @POST("/doubt/addDoubtQuestion.do")
    Observable<Code> uploadDoubtQuestion(@Field("username") String username
            , @Field("upload") String upload);

    /**
     * 更新教条的课程的目录
     */
    @PUT("/testpaper/{productType}/{username}.do")
    Call<ExtractModeChapterInfoBean> updateExtractModeChapterInfo(@Path("productType") String productType
            , @Path("username") String username
            , @Query("chapterId") String chapterId
            , @Query("classId") String classId);

    /**
     * 提交邀请码
     */
    @FormUrlEncoded
    @POST("/front/submit_code.do")
    Observable<Code> submitCode(@Field("code") String code
            , @Field("belong") String belong);
}
