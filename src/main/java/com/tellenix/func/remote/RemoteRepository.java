/*
 * Fetches the version file and resource archive for a product type through a Retrofit service
 * built from RemoteService. It can also stream the archive into a file while emitting progress.
 * The no-argument methods fill in the product type from AppInfoProvider.
 */
package com.tellenix.func.remote;

import com.tellenix.func.base.BaseRepository;
import com.tellenix.func.storage.DownloadTransformer;
import com.tellenix.net.api.RetrofitBuilders;

import java.io.File;
import java.io.InputStream;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.functions.Func1;

/**
 * <p>描述：远程资源存在类</p>
 */

public class RemoteRepository extends BaseRepository implements RemoteService {

    /**
     * A new Retrofit service is built on every request, and nothing is reused between calls.
     */
    private RemoteService createService() {
        return RetrofitBuilders.createRxBuilder(RemoteService.BASE_URL)
                .build()
                .create(RemoteService.class);
    }

    @Override
    public String getVersion() {
        return fetchVersion(getProductType2());
    }


    @Override
    public String fetchVersion(String productType) {
        return createService().fetchVersion(productType);
    }

    /**
     * 下载资源包
     */
    public Observable<DownloadTransformer.ProgressInfo> downloadResource(String productType, File targetFile) {
        // The service method is marked @Streaming, so the body is read as it arrives. Its byte
        // stream goes to DownloadTransformer, which writes targetFile and emits progress.
        Observable<ResponseBody> resourceObservable = fetchResourceZip(productType);
        return resourceObservable.map(new Func1<ResponseBody, InputStream>() {
            @Override
            public InputStream call(ResponseBody responseBody) {

                return responseBody.byteStream();
            }
        }).compose(new DownloadTransformer(targetFile));
    }


    @Override
    public Observable<ResponseBody> fetchResourceZip() {
        return fetchResourceZip(getProductType2());
    }

    @Override
    public Observable<ResponseBody> fetchResourceZip(String productType) {
        return createService().fetchResourceZip(productType);
    }
}
