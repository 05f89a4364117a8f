/*
 * Declares, as a Retrofit interface, the requests to the mobile host: lucky-draw events and
 * stages, rankings, live-lesson reservation, role checks and sharing, question-board posts,
 * replies and favorites, accurate and wrong-question sync, version checks, balance and share data.
 * Most reads add a fixed "Cache-Control:no-store" header. submitErrorAnswers is form-encoded, yet
 * it sends username, meId and productType as URL query parameters, so only qids goes in the body.
 * getDoubtPage sends its boolean orderid as "true" or "false". getShareContent is a POST with only
 * query parameters, so Retrofit sends an empty body.
 */
package com.tellenix.net.api;

import com.google.gson.JsonObject;
import com.tellenix.bean.AccurateTopic;
import com.tellenix.bean.AnswerBoardCollectionResponse;
import com.tellenix.bean.AnswerBoardPageBean;
import com.tellenix.bean.Code;
import com.tellenix.bean.CodeBean;
import com.tellenix.bean.InviteBean;
import com.tellenix.bean.LiveReservation;
import com.tellenix.bean.LuckBuyMyBond;
import com.tellenix.bean.LuckUserList;
import com.tellenix.bean.LuckyBean;
import com.tellenix.bean.NewRankingBean;
import com.tellenix.bean.ShareContentResponse;
import com.tellenix.bean.response.TopicWrongResponse;
import com.tellenix.shell_basic.bean.AskLiveLessonRoleResponse;
import com.tellenix.ui.fragment.AnswerMainBean;
import com.tellenix.update.VersionBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.Single;

/**
 * 主要用于移动端的独立开发的接口
 */
public interface MobileUserApiService {

    /**
     * Host for these requests. Paths starting with "/" resolve from its root. getDownloadErrors
     * has no leading slash, so it resolves against the base URL's path instead. The question-board
     * add path matches the one in CourseApiService, but here it goes to this host with different
     * form fields.
     */
    String baseUrl = "https://mobile.learnhub.example";

    // 1.获取最新的多少期的数据
    @GET("/mobileUser/{productType}/getCurrentEventList.do")
    @Headers({"Cache-Control:no-store"})
    Observable<LuckyBean> getCurrentEventList(@Path("productType") String productType
    );

    // 2.用户在我的页面获取最新的一期的幸运抽奖的数据 指定期数的详情请求参数
    @GET("/mobileUser/{eventid}/getCurrentStageInfo.do")
    @Headers("Cache-Control:no-store")
    Observable<LuckyBean> getCurrentLuckyStage(@Path("eventid") int eventId);

    // 获取指定活动指定期数的详情
    @GET("/mobileUser/{eventid}/{stageid}/getPriceStageInfo.do")
    @Headers("Cache-Control:no-store")
    Observable<LuckyBean> getPriceStageInfo(@Path("eventid") int eventId
            , @Path("stageid") int stageId);

    // 4.获取幸运兑得奖名单
    @GET("/mobileUser/{productType}/getHistoryLucky.do")
    @Headers("Cache-Control:no-store")
    Observable<LuckUserList> getHistoryLuckyUsers(@Path("productType") String productType);

    // 5.一元购我的奖品
    @GET("/mobileUser/{username}/{productType}/getMyOnePriceLog.do")
    @Headers("Cache-Control:no-store")
    Observable<LuckBuyMyBond> getMyLuckyBuyLog(@Path("username") String username
            , @Path("productType") String productType);

    /**
     * 首页的万能刷题人数和正确率
     */
    @GET("/mobileUser/rankingDatas.do")
    Observable<NewRankingBean> getRankingData(@Query("productType") String productType);



    // 8.点击跳转到精准试题
    @GET("/tiku/getJzyt.do?")
    @Headers({"Cache-Control:no-store"})
    Observable<AccurateTopic> getAccurateTopics(@Query("productType") String productType, @Query("username") String username);

    /**
     * 增加关注主播数量
     */
    @GET("/mobileUser/{username}/{liveLessonId}/{ShareUserName}/insertliveapt.do")
    @Headers("Cache-Control:no-store")
    Observable<LiveReservation> reserveLiveLesson(@Path("username") String username
            , @Path("liveLessonId") String liveId
            , @Path("ShareUserName") String shareName);

    /**
     * 是否是中间角色（主播）
     * <p>
     * 海报分享,直播分享:产品名字,大赛名字-productType:serviceType
     */
    @GET("/mobileUser/{username}/{liveLessonId}/{phone}/{productType}/vali.do")
    @Headers({"Cache-Control:no-store"})
    Observable<AskLiveLessonRoleResponse> validateLiveLessonRole(@Path("username") String username
            , @Path("liveLessonId") String liveId
            , @Path("phone") String phone
            , @Path("productType") String productType
    );

    /**
     * 一元抽奖中首页
     * 分享，但是这个接口目前暂时在分享成功回调的页面调用
     */
    @GET("/mobileUser/{username}/{liveLessonId}/{productType}/insertshare.do")
    @Headers("Cache-Control:no-store")
    Observable<LiveReservation> shareLiveLesson(@Path("username") String username
            , @Path("liveLessonId") String liveLessonId
            , @Path("productType") String
                    productType);

    /**
     * 上传问题到答疑板
     * productType && question && txt一定传递
     * charpterid 传递的id是怎样的格式,title,subtitle,index三个值通过@@拼接而成
     */

    @FormUrlEncoded
    @POST("/doubt/addDoubtQuestion.do")
    Observable<CodeBean> addDoubtQuestion(@Field("question") String question
            , @Field("txt") String txt
            , @Field("productType") String productType
            , @Field("charpterid") String charpterid
            , @Field("charpteridTwo") String charpterIdTwo
            , @Field("questionAuthor") String questionAuthor
            , @Field("txtContent") String txtContent);

    /**
     * 删除答疑板上的问题
     */
    @FormUrlEncoded
    @POST("/doubt/delDoubtQuestion.do")
    Observable<CodeBean> deleteDoubtQuestion(@Field("username") String username
            , @Field("id") int id);

    /**
     * 发送讨论内容到服务器
     */
    @FormUrlEncoded
    @POST("/doubt/addDoubtExchange.do")
    Observable<CodeBean> addDoubtExchange(@Field("txt") String txt, @Field("doubtqId") int id
            , @Field("username") String username, @Field("txtContent") String txtContent);

    /**
     * 分页获取用户的问题
     *
     * @param essence        是否是只查看精华帖子,1为查看精华帖,0为不是
     * @param orderId        是否按照回复的时间顺序排列
     */
    @FormUrlEncoded
    @POST("/doubt/page.do")
    Observable<AnswerBoardPageBean> getDoubtPage(@Field("productType") String productType
            , @Field("pageNum") String pageOffset
            , @Field("question") String question
            , @Field("ids") String ids
            , @Field("charpterid") String charpterid
            , @Field("charpteridTwo") String charpteridTwo
            , @Field("questionAuthor") String questionAuthor
            , @Field("answerStatus") String answerStatus
            , @Field("essence") String essence
            , @Field("orderid") boolean orderId
    );

    /**
     * 加载用户收藏帖子接口
     */

    @FormUrlEncoded
    @POST("/doubt/getFavorite.do")
    Single<AnswerBoardCollectionResponse> getFavorites(@Field("username") String username
            , @Field("productType") String productType);

    /**
     * 取消用户收藏接口
     */

    @FormUrlEncoded
    @POST("/doubt/delFavorite.do")
    Single<JsonObject> removeFavorite(@Field("username") String username
            , @Field("productType") String productType, @Field("id") int id);

    /**
     * 添加用户收藏接口
     */

    @FormUrlEncoded
    @POST("/doubt/insertFavorite.do")
    Single<JsonObject> addFavorite(@Field("username") String username
            , @Field("productType") String productType
            , @Field("id") int id);

    /**
     * 加载问题数量
     */
    @FormUrlEncoded
    @POST("/doubt/num.do")
    Observable<AnswerMainBean> getDoubtCount(@Field("productType") String productType
            , @Field("username") String name);

    /**
     * Version check for one product type. The trailing "?" in the path is kept, and Retrofit
     * appends productType to the URL. The no-store header makes each check reach the network.
     */
    @GET("/mobileUser/version.do?")
    @Headers({"Cache-Control:no-store"})
    Observable<VersionBean> getAppVersion(@Query("productType") String productType);

    /**
     * 下载精准错题
     */
    @GET("mobileUser/downloadError.do")
    @Headers({"Cache-Control:no-store"})
    Observable<TopicWrongResponse> getDownloadErrors(@Query("username") String userName, @Query("meId") String
            meId, @Query("productType") String productType);

    /**
     * 提交错题,提交答错的题
     *
     * @param userId      用户id
     * @param meId        手机设备信息
     * @param productType 产品类型
     * @param subjectIds  提交到服务器的题目的id
     */
    @FormUrlEncoded
    @Headers({"Cache-Control:no-store"})
    @POST("/mobileUser/subErrorAns.do")
    Observable<Code> submitErrorAnswers(@Query("username") String userId
            , @Query("meId") String meId
            , @Query("productType") String productType
            , @Field("qids") String subjectIds);


    /**
     * The response body has to convert into a single Integer, not a bean. The parameter named
     * userId is sent as the form field "username". A null value leaves that field out, so the form
     * body goes out empty.
     */
    @FormUrlEncoded
    @POST("/mobileUser/getRemainMoney.do")
    Observable<Integer> getRemainMoney(@Field("username") String userId);

    /**
     * 获取微信分享数据
     */
    @POST("/mobileUser/share/content.do")
    Observable<ShareContentResponse> getShareContent(@Query("tag") String tag
            , @Query("productType") String productType, @Query("company") String company);

    /**
     * Looks up invite and share info by the phone number given, sent as the "phonenumber" query
     * parameter. The no-store header keeps a cached result from being reused.
     */
    @GET("/front/my_share_info.do?")
    @Headers({"Cache-Control:no-store"})
    Observable<InviteBean> getMyShareInfo(@Query("phonenumber") String phoneNumber);
}
