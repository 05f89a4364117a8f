/*
 * Declares the Retrofit endpoints for the version file and the resource archive. productType fills
 * the first path segment, and no-store asks caches not to keep the response. getVersion and the
 * no-argument fetchResourceZip have no HTTP annotation and are implemented by RemoteRepository.
 */
package com.tellenix.func.remote;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

import rx.Observable;

/**
 * <p>描述：远程服务器文件访问</p>
 */

public interface RemoteService {

    String BASE_URL = "http://download.edu-host.example";

    /**
     * 获取远程资源版本
     */
    String getVersion();

    @Headers("Cache-Control:no-store")
    @GET("/{productType}/everstarversion.xml")
    String fetchVersion(@Path("productType") String productType);


    /**
     * 下载资源文件
     */
    Observable<ResponseBody> fetchResourceZip();


    @Headers("Cache-Control:no-store")
    @Streaming
    @GET("/{productType}/Resource.zip")
    Observable<ResponseBody> fetchResourceZip(@Path("productType") String productType);

}
