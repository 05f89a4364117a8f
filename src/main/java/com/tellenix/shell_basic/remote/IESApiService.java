/*
 * Retrofit declarations for the main portal, each returning an RxJava Observable that makes the
 * request only when subscribed. They cover banner ads, course page data, paged news, the live
 * timetable and daily training papers. The paths start with "/", so Retrofit resolves them against
 * the host root of the configured base URL.
 */
package com.tellenix.shell_basic.remote;

import com.tellenix.shell_basic.bean.AdInfo;
import com.tellenix.shell_basic.bean.CourseInfo;
import com.tellenix.shell_basic.bean.DailyTrainingInfo;
import com.tellenix.shell_basic.bean.LivePageBean;
import com.tellenix.shell_basic.bean.NewsPageBean;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface IESApiService {
    /**
     * Host constant for this interface; the paths below are relative to its root.
     */
    String DOMAIN = "https://www.edu-portal.example";

    /**
     * The only call here without the no-store header, so an HTTP cache may still serve its
     * response.
     */
    @GET("/xtk/pricead.do")
    Observable<AdInfo> getBannerAds(@Query("productType") String productType,
                                             @Query("username") String username);

    /**
     * no-store keeps any HTTP cache from storing the response, so each subscription fetches fresh
     * prices and ads.
     */
    @GET("/xtk/v2/pricesAndAds.do")
    @Headers("Cache-Control:no-store")
    Observable<CourseInfo> getCoursePageData(@Query("productType") String productType,
                                             @Query("username") String username);

    /**
     * productType is placed in the path segment and URL-encoded by Retrofit, while the page number
     * goes in the query string.
     */
    @GET("/qinfomation/{productType}.do")
    @Headers("Cache-Control:no-store")
    Observable<NewsPageBean> getNewsPageBean(@Path("productType") String productType,
                                             @Query("username") String username,
                                             @Query("pageNo") int page);


    /**
     * from and to are sent as plain strings, and the response parses into LivePageBean.
     */
    @GET("/xtk/v2/timeTable/{productType}.do")
    @Headers("Cache-Control:no-store")
    Observable<LivePageBean> getLivePageBean(@Path("productType") String productType,
                                             @Query("username") String userName,
                                             @Query("from") String from,
                                             @Query("to") String to);

    @GET("/testpaper/{productType}.do")
    @Headers("Cache-Control:no-store")
    Observable<DailyTrainingInfo> getDailyTrainingInfo(@Path("productType") String productType,
                                                       @Query("username") String userName);

}
