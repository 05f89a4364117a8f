/*
 * Keeps the locally cached splash ad image in step with the server. It fetches home page data for
 * the current product and user with a synchronous Retrofit call. When there is no ad image name
 * and launcher.jpg exists, it deletes the file. Otherwise it starts a download when the image name
 * differs from the one stored in preferences or the file is missing. The preference key is scoped
 * per product type and is written only after a download succeeds, so a failed download is retried
 * on the next run.
 */
package com.tellenix.net.sync;

import android.content.Context;
import android.text.TextUtils;

import com.tellenix.bean.ProductBean;
import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.GlobalApplication;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.util.Downloader;
import com.tellenix.util.LogUtil;
import com.tellenix.util.PreferenceUtil;

import java.io.File;

import retrofit2.Call;
import retrofit2.Response;

public class SplashAdDownloadTask extends SyncTask {
    private Context context;

    static final String LOG_TAG = "DownloadSplashAdTask";

    public SplashAdDownloadTask(Context context) {
        this.context = context;
    }

    /**
     * 下载并保存闪屏使用的广告图片
     */
    public Boolean downloadSplashAd() {
        Boolean result = false;
        try {
            Call<VideoHomePageBean> call = ServiceFactory.createApiService().getVideoHomePageCall(
                    AppProductManager.getCurrentProduct().getProductType(),
                    UserInfoManager.getInstance().getUsername2());

            // execute() blocks the calling thread until the response arrives, so this task belongs
            // on a background thread.
            Response<VideoHomePageBean> response = call.execute();

            VideoHomePageBean videoHomePageBean = response.body();
            final ProductBean product = videoHomePageBean.getProduct();

            File localFile = new File(GlobalApplication.getAppProduct().getFolderInSd(), "launcher.jpg");
            final String adKey = AppProductManager.getCurrentProduct().getProductType()
                    + ":launcher_ad";
            // An empty ad image name with a cached file deletes the file, and result stays false.
            if (TextUtils.isEmpty(product.getAdImg()) && localFile.exists()) {
                localFile.delete();
            } else {
                String oldIconPath = PreferenceUtil.getString(context, adKey, "");
                if (!TextUtils.equals(product.getAdImg(), oldIconPath) || !localFile.exists()) {
                    // With base path B and ad image name N, the URL is B + N + "a.jpg".
                    String adImageUrl = videoHomePageBean.getBasepath() + product.getAdImg()
                            + "a.jpg";
                    new Downloader(context, GlobalApplication.getAppProduct()
                            .getFolderInSd(), "launcher.jpg",
                            new Downloader.DownloadListenerAdapter() {
                                @Override
                                public void onSuccess(File target, int downloadId) {
                                    LogUtil.logDebug(LOG_TAG, "");
                                    PreferenceUtil.putString(context, adKey,
                                            product.getAdImg());
                                }

                            }).download(adImageUrl, true);
                    // true means a download was started, not finished. Completion is reported
                    // later through onSuccess, which stores the new image name.
                    result = true;
                }
            }

        } catch (Exception e) {
            LogUtil.logInfo(getClass(), e);
        }

        return result;
    }

    @Override
    public Object run() {
        return downloadSplashAd();
    }
}
