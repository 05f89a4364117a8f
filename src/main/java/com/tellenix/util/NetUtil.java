/*
 * Wraps one shared OkHttpClient, taken from an AppComponent that the application context exposes
 * as a system service, behind a lazily created singleton. It runs blocking GETs under three cache
 * strategies, blocking form and JSON POSTs, and reads or evicts entries of the client's cache by
 * reflection on the cache's declared get and remove methods. Most methods log failures and return
 * null instead of throwing, so callers must treat null as failure. All calls run synchronously on
 * the caller's thread.
 */
package com.tellenix.util;

import android.content.Context;
import android.text.TextUtils;

import com.tellenix.contract.AppComponent;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.Validate;

public class NetUtil {
    private static final String TAG = "NetUtil";

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile NetUtil instance;

    private OkHttpClient okHttpClient;

    /**
     * The component is looked up by passing its class name as the system service name.
     * Validate.notNull throws if the context or the component is missing, so construction fails
     * fast.
     */
    private NetUtil(Context context) {
        Validate.notNull(context);
        AppComponent appComponent = (AppComponent) context.getApplicationContext().getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent);
        okHttpClient = appComponent.getOkHttpClient();
    }

    /**
     * Only the context from the first successful call is used; every later call returns the same
     * instance and ignores its argument.
     */
    public static NetUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (NetUtil.class) {
                if (instance == null) {
                    instance = new NetUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * 尽量使用{@link #getInstance(Context)} 方法替代本方法
     */
    @Deprecated
    public static NetUtil getDefaultInstance() {
        return getInstance(AppComponent.getInstance().getContext());
    }

    /**
     * Returns null when there is no cache, no stored entry, or the reflective lookup fails; since
     * client.cache() may be null, the resulting NullPointerException is caught and logged here
     * too.
     */
    private Response getCachedResponse(Request request) {
        Cache cache = okHttpClient.cache();
        Response response = null;
        try {
            Method method = cache.getClass().getDeclaredMethod("get", new Class[]{Request.class});
            method.setAccessible(true);
            response = (Response) method.invoke(cache, request);
        } catch (Exception e) {
            LogUtil.logInfo(NetUtil.class, e);
        }
        return response;
    }

    /**
     * The strategy only changes the cache control: default for NetFirst, FORCE_CACHE for
     * CacheFirst, FORCE_NETWORK for NetOnly. A null cacheType makes the switch throw
     * NullPointerException.
     */
    private Request buildRequest(CacheType cacheType, String url) {
        Request request = null;
        switch (cacheType) {
            case NetFirst:
                request = new Request.Builder().url(url).build();
                break;
            case CacheFirst:
                request = new Request.Builder().url(url).cacheControl(CacheControl.FORCE_CACHE).build();
                break;
            case NetOnly:
                request = new Request.Builder().url(url).cacheControl(CacheControl.FORCE_NETWORK).build();
                break;
            default:
                break;
        }
        return request;
    }

    /**
     * form post
     */
    public String postForm(String url, FormBody.Builder formBodyBuilder) {
        return post(url, formBodyBuilder.build());
    }

    /**
     * post
     */
    public String post(String url, RequestBody formBody) {
        // Returns the body only for a 2xx reply; other replies are closed and yield null, and
        // exceptions are logged and also yield null.
        String feedback = null;

        try {
            Request request = new Request.Builder().post(formBody).url(url).build();

            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                feedback = response.body().string();
            } else {
                response.close();
            }
        } catch (Exception e) {
            LogUtil.logInfo(NetUtil.class, e);
        }

        return feedback; // 请求或者响应失败
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Unlike the other methods this rethrows IOException, and the caller owns the returned
     * Response and must close it.
     */
    public Response execute(Request request) throws IOException {
        return okHttpClient.newCall(request).execute();
    }

    /**
     * Builds the same request that request() would, then calls the cache's remove by reflection; a
     * missing cache or method is logged, not thrown.
     */
    public void removeCache(CacheType cacheType, String url) {
        try {
            Request request = buildRequest(cacheType, url);
            Cache cache = okHttpClient.cache();
            Method method = cache.getClass().getDeclaredMethod("remove", new Class[]{Request.class});
            method.setAccessible(true);
            method.invoke(cache, request);
        } catch (Exception e) {
            LogUtil.logInfo(NetUtil.class, e);
        }
    }

    /**
     * 执行请求任务并将结果传递给回调函数（响应内容为空时回调错误码404）
     *
     * @param cacheType 缓存方式
     * @param url       请求地址
     * @param callback  回调
     */
    public void requestWithCallback(final CacheType cacheType, String url, Callback callback) {
        // Both null and an empty string count as failure, so a 200 reply with an empty body is
        // reported as onError(404). An exception thrown by either callback method is caught and
        // printed, so it never reaches the caller.
        String response = request(cacheType, url);
        try {
            if (!TextUtils.isEmpty(response)) { //响应成功
                if (callback != null) {
                    callback.onSuccess(response);
                }
            } else {// 请求失败
                if (callback != null) {
                    callback.onError(404);
                }
            }
        } catch (Exception e) {
            // 请求异常
            e.printStackTrace();
        }
    }

    /**
     * 执行请求任务并返回结果
     *
     * @param cacheType 缓存方式
     * @param url       请求地址
     * @return null 服务端错误，不为null的是服务端响应内容（可能为空）
     */
    public String request(CacheType cacheType, String url) {
        // Example for NetFirst: while offline, execute throws, response stays null, and the
        // finally block returns the stored body if the cache has one.
        String responseString = null;
        Request request = buildRequest(cacheType, url);
        // Cache fallback runs only when execute threw, leaving response null. A non-successful
        // reply such as a 500 returns null without consulting the cache.
        if (cacheType == CacheType.NetFirst) {
            Response response = null;
            try {
                response = execute(request);
                if (response.isSuccessful()) {
                    responseString = response.body().string();
                } else { // 请求或者响应失败
                    response.close();
                }
            } catch (Exception e) {
                LogUtil.logInfo(NetUtil.class, e);
            } finally { // 联网失败，去本地缓存中找
                if (response == null) {
                    response = getCachedResponse(request);
                    if (response != null) {
                        try {
                            responseString = response.body().string();
                        } catch (Exception e) {
                            // A failed read of the cached body is logged and leaves responseString
                            // null.
                            LogUtil.logInfo(getClass().getSimpleName(), e);
                        }
                    }
                }
            }
        } else if (cacheType == CacheType.CacheFirst) {
            Response response = null;
            try {
                // With FORCE_CACHE and no stored entry, OkHttp answers with a non-successful reply
                // instead of touching the network, so this branch closes it and the finally block
                // falls back to the network.
                response = execute(request);
                if (response.isSuccessful()) {
                    responseString = response.body().string();
                } else { // 请求或者响应失败
                    response.close();
                }
            } catch (Exception e1) {
                LogUtil.logInfo(NetUtil.class, e1);
            } finally { // 读取缓存失败，再从网络获取
                // The network retry happens when the forced-cache call threw or the cached
                // reply was not successful, such as a cache miss.
                if (response == null || !response.isSuccessful()) {
                    // The retry uses default cache control, so it may still be answered from the
                    // cache when the stored headers allow it.
                    request = buildRequest(CacheType.NetFirst, url);
                    try {
                        response = execute(request);
                        if (response.isSuccessful()) {
                            responseString = response.body().string();
                        } else { // 请求或者响应失败
                            response.close();
                        }
                    } catch (Exception e) {
                        LogUtil.logInfo(NetUtil.class, e);
                    }
                }
            }
        } else {
            try {
                // NetOnly has no fallback: any error or non-2xx reply leaves the result null.
                Response response = execute(request);
                if (response.isSuccessful()) {
                    responseString = response.body().string();
                } else { // 请求或者响应失败
                    response.close();
                }
            } catch (Exception e) {
                LogUtil.logInfo(NetUtil.class, e);
            }
        }
        // Null means every attempt failed; an empty string means a successful reply with an empty
        // body.
        return responseString;
    }

    /**
     * 当前支持的缓存类型枚举。
     */
    public enum CacheType {
        /**
         * 先网络，失败（激发{@link IOException}异常）后再缓存
         */
        NetFirst,

        /**
         * 先缓存，失败（激发{@link IOException}异常）后再网络
         */
        CacheFirst,

        /**
         * 始终从网络获取
         */
        NetOnly;

    }

    /**
     * Same flow as post, plus an Accept header; the request's content type comes from the body the
     * caller passes in.
     */
    public String postJson(String url, RequestBody formBody) {
        String feedback = null;
        try {
            Request request = new Request.Builder()
                    .addHeader("Accept", "application/json; charset=utf-8")
                    .post(formBody)
                    .url(url)
                    .build();

            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                feedback = response.body().string();
            } else {
                response.close();
            }
        } catch (Exception e) {
            LogUtil.logInfo(NetUtil.class, e);
        }
        return feedback; // 请求或者响应失败
    }

    /**
     * Evicting first makes the next request miss the cache. Example: with CacheFirst, the
     * forced-cache call then misses and the data is fetched again from the network.
     */
    public void reload(final CacheType cacheType, String url, Callback callback) {
        removeCache(cacheType, url);
        requestWithCallback(cacheType, url, callback);
    }

    /**
     * Both methods run on the thread that called requestWithCallback or reload, because the
     * request there is blocking.
     */
    public interface Callback {
        /**
         * 处理后台数据成功
         *
         * @param responseString 返回的结果
         */
        void onSuccess(String responseString);

        /**
         * requestWithCallback only ever passes 404 here, for a null or empty response.
         */
        void onError(int errorCode);
    }
}
