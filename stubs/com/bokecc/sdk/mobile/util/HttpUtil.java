// Stand-in for the BokeCC video SDK's HttpUtil (SDK not served): plain HTTP GET of the video
// service, which stubs/hosts points at the local stand-in server.
package com.bokecc.sdk.mobile.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;

public class HttpUtil {

    public enum HttpLogLevel {
        DETAIL
    }

    public static HttpLogLevel LOG_LEVEL;

    /** The time requests are stamped with, in seconds; 0 when it cannot be had. */
    public static long getServerTime(boolean useLocalTime) {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * GETs url with the params and the time as its query. The key only signs requests on the real
     * service; the stand-in server checks no signature, so it is not sent. Null on any failure.
     * Declares JSONException as its callers catch it.
     */
    public static String getResult(String url, Map<String, String> params, String key, long time) throws JSONException {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8")).append('&');
            }
            query.append("time=").append(time);
            return get(url + (url.contains("?") ? "&" : "?") + query);
        } catch (IOException e) {
            return null;
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
