/*
 * Declares Retrofit endpoints that fetch JSON files from the CDN host in BASE_URL, parsed into
 * beans by the builder's Gson converter. The Observable methods need an Rx call adapter on the
 * Retrofit, while getClassMap returns a Call the caller must execute or enqueue.
 */
package com.tellenix.net.api;

import com.tellenix.bean.ClassMapBean;
import com.tellenix.bean.NewRankingBean;
import com.tellenix.bean.TeachCastListBean;
import com.tellenix.update.VersionBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import rx.Observable;

public interface JsonService {

    public static final String BASE_URL = "http://cdn.quizapp.example/";

    @GET("note6.json")
    Observable<NewRankingBean> getNewRanking();


    /**
     * A leading '/' makes Retrofit resolve the file against the host root. The no-store header
     * asks HTTP caches not to keep the response.
     */
    @GET("/{file}")
    @Headers("Cache-Control:no-store")
    Observable<TeachCastListBean> getTeachCastList(@Path("file") String file);

    @GET("package2.json")
    Observable<VersionBean> getVersionInfo();

    @GET("mapClass16.json")
    @Headers("Cache-Control:no-store")
    Call<ClassMapBean> getClassMap();
}
