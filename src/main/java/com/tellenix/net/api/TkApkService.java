/*
 * Declares Retrofit endpoints on the download host that read JSON files kept in a folder per
 * product type. Both return Observables, so the Retrofit needs an Rx call adapter, as
 * ServiceFactory.createDownloadService provides.
 */
package com.tellenix.net.api;

import com.tellenix.bean.ProductCategory;
import com.tellenix.bean.TkApkDetail;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface TkApkService {
    /**
     * Same value as ApiUrls.DOWNLOAD_HOST, which ServiceFactory uses as the base URL.
     */
    String DOWNLOAD_BASE_URL = "http://download.quizapp.example";

    /**
     * 获取题库app的详情
     *
     * @param productType 产品类型
     * @return 包含题库app的详情
     */
    @GET("/{productType}/tk_apk_detail.json")
    @Deprecated
    Observable<TkApkDetail> getTkApkDetail(@Path("productType") String productType);


    /**
     * 获取产品列表
     *
     * @param productType 产品类型
     * @return 产品分类列表
     */
    @GET("/{productType}/product_list.json")
    Observable<List<ProductCategory>> getProductList(@Path("productType") String productType);
}
