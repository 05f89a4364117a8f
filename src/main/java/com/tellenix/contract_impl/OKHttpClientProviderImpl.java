/*
 * Builds the app's single OkHttpClient on first request and keeps it in a static field for every
 * later caller. The client caches responses on disk for five minutes whatever the server sends,
 * appends the app's user-agent token, and resolves hosts through Aliyun HttpDNS with the system
 * resolver as fallback. HttpDNS is skipped whenever a system HTTP proxy is configured, and debug
 * interceptors are appended when a debug function is supplied. Arguments are read only on the
 * first call, because the client is created once.
 */
package com.tellenix.contract_impl;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.sdk.android.httpdns.DegradationFilter;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.tellenix.contract.IAppStaticConfig;
import com.tellenix.contract.IOkHttpProvider;
import com.tellenix.contract.debug.IDebugFunction;
import com.tellenix.util.CacheDirHelper;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.Validate;

@Route(path = "/basic_function/okhttp_provider")
public class OKHttpClientProviderImpl implements IOkHttpProvider {


    /**
     * Set once inside getOkHttpClient's synchronized block and never replaced.
     */
    private static OkHttpClient okHttpClient;


    private static final Interceptor CACHE_INTERCEPTOR;


    static {
        CACHE_INTERCEPTOR = new Interceptor() {

            static final String COM_STORE = "max-age=300";// 相同的请求5分钟内会命中缓存而不向服务器发起请求
            static final int MaxCacheAge = 5 * 60;

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "max-age=" + MaxCacheAge).build();

            }

        };

    }


    /**
     * 加了HttpDns功能
     */
    private OkHttpClient createOkHttpClient(Context context, IAppStaticConfig appStaticConfig,@Nullable IDebugFunction iDebugFunction) {


        Validate.notNull(context);
        Validate.notNull(appStaticConfig);

        // The degradation filter is set on the service returned for this account id, so every
        // later lookup through OkHttpDns checks for a proxy first.
        HttpDnsService httpdns = HttpDns.getService(context, appStaticConfig.getAliyunHttpDnsAccountId());
        httpdns.setDegradationFilter(new ProxyDegradationFilter(context));

        File f = new File(CacheDirHelper.getInstance().getCacheDir(context), "OkHttpCache");

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cache(new Cache(f, 80 * 1024 * 1024))
                .addNetworkInterceptor(CACHE_INTERCEPTOR)// 添加缓存
                .addNetworkInterceptor(new UserAgentInterceptor(appStaticConfig.getUserAgent()))//设置为自定义UserAgent
                .dns(new OkHttpDns(httpdns)); // 设置DNS;

        // Debug interceptors are added after the cache and user-agent interceptors, so they see
        // requests that already carry the combined User-Agent.
        if(iDebugFunction!=null ){ // 添加debug 的拦截器
            for (Interceptor interceptor : iDebugFunction.getDebugOkHttpInterceptors()) {
                builder.addNetworkInterceptor(interceptor);
            }
        }

        return builder.build();

    }


    @Override
    public OkHttpClient getOkHttpClient(Context context, IAppStaticConfig appStaticConfig,@Nullable IDebugFunction iDebugFunction) {

        // Double-checked creation: the outer test avoids locking once the client exists, and the
        // inner test stops two threads that both saw null from building two clients. After the
        // first call, the context, config and debug function passed in are ignored.
        if (okHttpClient == null) {
            synchronized (OKHttpClientProviderImpl.class) {
                if (okHttpClient == null) {
                    okHttpClient = createOkHttpClient(context, appStaticConfig,iDebugFunction);
                }
            }
        }

        return okHttpClient;
    }

    @Override
    public void init(Context context) {

    }

    /**
     * 设置自定义UserAgent过滤器
     */
    private static final class UserAgentInterceptor implements Interceptor {
        private final String useragent;

        private UserAgentInterceptor(String useragent) {
            Validate.notNull(useragent);
            this.useragent = useragent;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request originalRequest = chain.request();

            final String ua = originalRequest.header("User-Agent");

            Request requestWithUA = originalRequest.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", ua + " " + useragent)
                    .build();
            return chain.proceed(requestWithUA);
        }
    }

    /**
     * httpdns降级过滤器
     */
    private static final class ProxyDegradationFilter implements DegradationFilter {
        private final Context context;

        private ProxyDegradationFilter(Context context) {
            Validate.notNull(context);
            this.context = context;
        }

        public boolean detectIfProxyExist(Context ctx) {
            String proxyHost;
            int port;

            boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
            if (IS_ICS_OR_LATER) {
                proxyHost = System.getProperty("http.proxyHost");
                String portStr = System.getProperty("http.proxyPort");
                // A missing port property becomes -1; for example, a host set without a port gives
                // port -1 and returns false.
                port = Integer.parseInt(portStr != null ? portStr : "-1");
            } else {
                proxyHost = Proxy.getHost(ctx);
                port = Proxy.getPort(ctx);
            }
            return (proxyHost != null && port != -1);
        }

        @Override
        public boolean shouldDegradeHttpDNS(String hostname) {
            // The hostname is ignored, so all hosts are treated alike whenever a proxy is set.
            return detectIfProxyExist(context);
        }
    }

    /**
     * OkHttp Dns that prefers an IP from HttpDNS and otherwise uses the system resolver.
     */
    private static class OkHttpDns implements Dns {

        private final HttpDnsService httpdns;

        public OkHttpDns(@NonNull HttpDnsService httpDnsService) {
            Validate.notNull(httpDnsService);
            this.httpdns = httpDnsService;
        }

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            String ip = httpdns.getIpByHostAsync(hostname);
            if (ip != null) {
                // ip is a literal address, so getAllByName returns it without a DNS query, as a
                // single-element list.
                List<InetAddress> result = Arrays.asList(InetAddress.getAllByName(ip));
                Log.i("OkHttpDns", hostname + ">>" + result);
                return result;
            } else {
                // Used whenever HttpDNS has no address for the host, including when the
                // degradation filter declines the lookup.
                return Dns.SYSTEM.lookup(hostname);
            }
        }
    }
}
