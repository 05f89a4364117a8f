/*
 * Switches the app to another product line on a background task while a loading dialog, shown by
 * the constructor, reports progress. The worker announces the change and copies the product's
 * remote properties onto the product object. It downloads and installs the resource zip when
 * needed, and only then makes the product current. Back on the UI thread, a success re-logs a
 * logged-in user before reporting, and a failure reports onSwitchFailed and offers a retry that
 * starts a fresh task.
 */
package com.tellenix.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.app.AlertDialog;

import com.oblelio.views.LoadingDialog;
import com.tellenix.global.AppProduct;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.net.async.InfiniteAsyncTask;
import com.tellenix.net.sync.ResourceManager;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.util.Downloader;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;
import com.xinghengedu.escode.R;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.Properties;

public class ChangeProductTask extends InfiniteAsyncTask {


    /**
     * Each run ends in exactly one of these. It comes after the dialog is dismissed, except on
     * login success, where onSwitchSuccess runs just before dismissal. A retry is a new run that
     * reports again.
     */
    public interface ChangeProductCallback {
        void onSwitchSuccess();
        void onSwitchFailed();
    }
    public static final String TAG = "ChangeProductTask";


    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final AppProduct product;
    private final LoadingDialog loadingDialog;
    private final ChangeProductCallback callback;
    /**
     * Written on the worker thread when the switch fails and read by the retry dialog on the UI
     * thread.
     */
    private String errorMessage;


    public ChangeProductTask(final Context context, final AppProduct product,@NonNull ChangeProductCallback callback) {
        this.context = context;
        this.product = product;
        // The dialog appears as soon as the task is built, before startWork, so construction must
        // happen where a dialog can be shown.
        this.loadingDialog = LoadingDialog.show(context);
        this.callback = callback;
    }

    private boolean needsResourceDownload() {
        // Example: a product already downloaded whose update type is UNKNOWN_UPDATE_TYPE returns
        // false and skips the download. Any other update type, or a product not yet downloaded,
        // returns true.
        return !AppProductManager.getInstance().isProductDownloaded(product)
                || ResourceManager.getUpdateType(product) != ResourceManager.UNKNOWN_UPDATE_TYPE;// 若为-1说明没有更新
    }

    private void downloadResources() throws IOException {
        Downloader downloader = new Downloader(context, product.getFolderInSd(), "Resource.zip", new Downloader.DownloadListenerAdapter() {
            @Override
            public void onProgress(final float progressPercentage, final long total, final int downloadId) {
                // The percentage is truncated, so 42.7 shows as 下载进度(42%).
                publishProgress(new CharSequence[]{MessageFormat.format("下载进度({0}%)", Integer.valueOf((int) progressPercentage))});
            }

            @Override
            public void onSuccess(final File file, final int downloadId) {
            }
        });
        downloader.download(ApiUrls.getResourceZipUrl(product.getProductType()), true);
        // The outcome is read as soon as download returns. If the download is not done by then,
        // the switch fails with this message, which the retry dialog shows.
        if (downloader.isDone()) {
            ResourceManager.installResourceZip(context, product);
            publishProgress(new CharSequence[]{"正在复制文件..."});
        } else {
            throw new IOException("下载资源包失败");
        }
    }


    private void loadProductConfig() throws IOException {
        try {
            String url = ApiUrls.getProjectPropertiesUrl(product.getProductType());
            // Any failure here or in parsing below, such as a missing or non-numeric server port,
            // becomes one IOException with a fixed message.
            String productConfigText = NetUtil.getDefaultInstance().request(NetUtil.CacheType.NetFirst, url);
            Properties productProperties = new Properties();
            productProperties.load(new StringReader(productConfigText));
            String configVideoModule = productProperties.getProperty("buildtime.runtime.videomodule_enable");
            String productServerPort = productProperties.getProperty("runtime.productServerPort");
            String freeUserName = productProperties.getProperty("runtime.guestUsername");
            // Missing keys parse as false, except the news module, which defaults to enabled.
            String configNewsModule = productProperties.getProperty("runtime.newsModuleEnable", Boolean.TRUE.toString());
            String configCircleModule = productProperties.getProperty("runtime.circleModuleEnable");
            String buildTimeLiveModel = productProperties.getProperty("buildtime.runtime.liveModuleEnable");


            // The port is parsed first and parseBoolean never throws, so a bad port stops the
            // method before any setter on the product runs.
            product.setProductServerPort(Integer.parseInt(productServerPort));
            product.setGuestUserName(freeUserName);
            product.setGuestPassword(freeUserName);
            product.setVideoModuleEnable(Boolean.parseBoolean(configVideoModule));
            product.setNewsModuleEnable(Boolean.parseBoolean(configNewsModule));
            product.setCircleModuelEnable(Boolean.parseBoolean(configCircleModule));
            product.setTeachcastEnable(Boolean.parseBoolean(buildTimeLiveModel));


        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException("获取配置文件失败");
        }
    }

    /**
     * 切换产品线后重新登录当前用户。
     */
    @UiThread
    private void loginAfterSwitch() {
        // Reached only after a successful switch for a logged-in user. The dialog stays open while
        // the stored login name, password and device id are sent again.
        loadingDialog.setMessage("登录中...");
        UserInfoManager manager = UserInfoManager.getInstance(context);
        UserLoginTask.Credentials credentials = new UserLoginTask.Credentials(
                manager.getLoginName(), manager.getPassword(), manager.getUniqueDeviceId());
        UserLoginTask userLoginTask = new UserLoginTask(context, credentials, new UserLoginTask.LoginCallback() {
            @Override
            public void onLoginStart() {

            }

            @Override
            public void onLoginFailed(@NonNull UserLoginTask.LoginResult result) {
                // By this point the product switch is already committed, yet the caller gets
                // onSwitchFailed, and the user is logged out and offered the login screen.
                loadingDialog.dismiss();
                callback.onSwitchFailed();
                UserInfoManager.getInstance(context).logout(0);
                new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setMessage("登录失败")
                        .setNegativeButton(R.string.ignore, null)
                        .setPositiveButton(R.string.relogin, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Login2Activity.start(context);
                            }
                        })
                        .show();
            }

            @Override
            public void onLoginSuccess() {
                callback.onSwitchSuccess();
                loadingDialog.dismiss();
            }
        });
        userLoginTask.startWork(new Void[0]);
    }

    private void showRetryDialog() {
        // AlertDialog.Builder keeps only the last positive button, so this dialog shows 重试 and
        // cancel.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(errorMessage)
                .setPositiveButton(android.R.string.ok, null)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry builds a new task with the same product and callback, which opens
                        // its own loading dialog.
                        new ChangeProductTask(context, product,callback).startWork(new Void[0]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }


    protected Boolean switchProduct(Void... params) {
        boolean result;
        try {
            // The change is announced before any network work, so listeners hear it even when the
            // switch then fails. setCurrentProduct runs only after the config and resources
            // succeed, which leaves the old product current on failure.
            AppProductManager.getInstance(context).notifyBeforeProductChange();
            loadProductConfig();
            if (needsResourceDownload()) {
                downloadResources();
            }
            AppProductManager.getInstance(context).setCurrentProduct(product);
            SystemClock.sleep(500);
            result = true;
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
            // Fallback for exceptions without a message; an IOException from the steps above shows
            // its own text instead.
            errorMessage = "下载文件失败";
            if (e.getMessage() != null) {
                errorMessage = e.getMessage();
            }
            result = false;
        }
        return result;
    }

    protected void handleSwitchResult(Boolean result) {
        super.onPostExecute(result);

        // A null result counts as failure.
        boolean isSuccess = result != null && result;
        LogUtil.logInfo(TAG, isSuccess ? "切换成功" : "切换失败");
        if (isSuccess && UserInfoManager.getInstance().isLoggedIn()) {
            loginAfterSwitch();
        } else if (isSuccess) {
            loadingDialog.dismiss();
            callback.onSwitchSuccess();
        } else {
            loadingDialog.dismiss();
            callback.onSwitchFailed();
            showRetryDialog();
        }
    }

    protected void showProgress(CharSequence... progress) {
        // Only the first value is shown; every publishProgress call here passes a single message.
        loadingDialog.setMessage(progress[0]);
    }


    @Override
    protected Object doInBackground(Object[] params) {
        return switchProduct((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleSwitchResult((Boolean) obj);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        showProgress((CharSequence[]) values);
    }
}
