/*
 * Retrofit declarations for the mobile host that check a user's live lesson role and book a live
 * lesson. Every argument is a path segment, URL-encoded by Retrofit so a slash in a value cannot
 * add segments, and each response skips HTTP caching through no-store.
 */
package com.tellenix.shell_basic.remote;

import com.tellenix.shell_basic.bean.AskLiveLessonRoleResponse;
import com.tellenix.shell_basic.bean.LiveReservation;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import rx.Observable;

public interface IESMobileApiService {
    /**
     * Separate host for the mobile user endpoints, so it needs its own Retrofit base URL.
     */
    String DOMAIN = "https://mobile.edu-portal.example";

    /**
     * 查询用户在直播课堂中的角色与班级ID
     *
     * @param username     account
     * @param productType  产品类型
     * @param phone        手机号
     * @param liveLessonId 直播课堂的id
     */
    @GET("/mobileUser/{username}/{liveLessonId}/{phone}/{productType}/vali.do")
    @Headers("Cache-Control:no-store")
    Observable<AskLiveLessonRoleResponse> queryLiveLessonRole(@Path("username") String username,
                                                       @Path("liveLessonId") String liveLessonId,
                                                       @Path("phone") String phone,
                                                       @Path("productType") String productType);

    /**
     * 直播课堂预约
     */
    @GET("/mobileUser/{username}/{liveLessonId}/{ShareUserName}/insertliveapt.do")
    @Headers("Cache-Control:no-store")
    Observable<LiveReservation> makeAppointMent(@Path("username") String username,
                                         @Path("liveLessonId") String liveLessonId,
                                         @Path("ShareUserName") String ShareUserName);
}
