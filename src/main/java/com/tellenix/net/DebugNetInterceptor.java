/*
 * Rewrites outgoing OkHttp requests. intercept passes each request through replaceRequest, which
 * tries the rules list in order. It forwards either the first matching rule's rewritten request or
 * the original one unchanged. Each rule pairs matches with rewrite, and HostReplaceRule supplies a
 * rewrite that only swaps the host.
 */
package com.tellenix.net;

import com.tellenix.util.LogUtil;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <br> ClassName:   DebugNetInterceptor
 * <br> Description: Debug模式的网络拦截器
 */
public class DebugNetInterceptor implements Interceptor {
	public static final String TAG = "DebugNetInterceptor";

	private static final String BASE_URL = "http://api.exam-service.example";

	/**
	 * url过滤规则
	 */
	private interface UrlRule {
		boolean matches(Request request);

		Request rewrite(Request request);
	}

	private static abstract class HostReplaceRule implements UrlRule {
		@Override
		public Request rewrite(Request request) {
			// Only the host changes and the scheme, port, path and query are kept, so /a/b.do?x=1
			// on any host becomes the same path and query on api.exam-service.example.
			final HttpUrl newUrl = request.url().newBuilder()
					.host(BASE_URL.replace("http://", ""))
					.build();
			return request.newBuilder()
					.url(newUrl)
					.build();
		}

	}

	/**
	 * 过滤规则
	 */
	private static final List<UrlRule> rules = new ArrayList<>();

	// 以下规则未加入 rules，当前不生效
	private static final UrlRule zhuliyishiRule = new HostReplaceRule() {
		/**
		 * 判断是否符合
		 */
		@Override
		public boolean matches(Request request) {
			return request.url().encodedPath().startsWith("/xtk/timeTable/ZHULIYISHI.do");
		}
	};

	private static final UrlRule ksTimeTableRule = new UrlRule() {
		@Override
		public boolean matches(Request request) {
			return request.url().encodedPath().startsWith("/xtk/timeTable/ks/");
		}

		@Override
		public Request rewrite(Request request) {
			// Replaces the whole URL with one fixed address, so the specific path under
			// /xtk/timeTable/ks/ and any query string are dropped.
			return request.newBuilder()
					.url("http://www.exam-service.example/xtk/timeTable/ks/2.do")
					.build();
		}
	};

	private static final UrlRule liveAppointmentRule = new HostReplaceRule() {
		@Override
		public boolean matches(Request request) {
			return request.url().encodedPath().endsWith("insertliveapt.do");
		}
	};

	/**
	 * @param request 原始的Request
	 * @return 返回新的Request，如果没有Rule适配，则返回原始的originalRequest
	 */
	private Request replaceRequest(Request request) {
		Request dest = request;
		for (int i = 0; i < rules.size(); i++) {
			UrlRule rule = rules.get(i);
			// Matching always tests the original request, and the break lets the first matching
			// rule win, so a rewritten request is never rewritten again.
			if (rule.matches(request)) {
				LogUtil.logDebug(TAG, MessageFormat.format("request has replace,originalRequest{0}", request));
				dest = rule.rewrite(request);
				break;
			}
		}
		return dest;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		// With the rules list empty, every request is forwarded exactly as received.
		return chain.proceed(replaceRequest(chain.request()));
	}


}
