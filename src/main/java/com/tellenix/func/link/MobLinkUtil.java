/*
 * Turns MobLink data into app URIs. decryptUri reads the encrypted "params" query value, restores
 * its Base64 text, decrypts it with a fixed key and rebuilds the link from the decrypted JSON,
 * calling getEncodedParams, decryptParams and getSecretKey in that order. sceneToUri builds an
 * everstar URI directly from a Scene without any decryption.
 */
package com.tellenix.func.link;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.mob.moblink.Scene;
import com.mob.tools.utils.Data;
import com.tellenix.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class MobLinkUtil {

    private static final String TAG = "ESMobLinkUtil";

    /**
     * 解密链接中的参数
     */
    @Nullable
    public static Uri decryptUri(Uri newUri) {
        // Stays null unless every step succeeds; any exception is caught and null is returned, for
        // example when the decrypted text is not JSON or has no "params" object.
        Uri uri = null;
        try {
            String encodeParams = getEncodedParams(newUri);
            String decodeParams = decryptParams(encodeParams);

            Uri.Builder uriBuilder = newUri.buildUpon();
            JSONObject paramsJSONObject = new JSONObject(decodeParams);
            JSONObject extra_params = (JSONObject) paramsJSONObject.opt("params");
            // buildUpon keeps scheme, host and path, while clearQuery drops every original
            // parameter, including the encrypted one, so the result carries only the decrypted
            // pairs as strings: {"params":{"id":"7"}} gives a query of id=7.
            uriBuilder.clearQuery();
            Iterator<String> keys = extra_params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                uriBuilder.appendQueryParameter(key, extra_params.optString(key));
            }
            uri = uriBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    @NonNull
    public static Uri sceneToUri(Scene scene) {
        String title = scene.source;
        String path = scene.path;
        // Example: path /news with params {id=5} gives scheme everstar, path /news and query id=5;
        // each value goes through toString.
        Uri.Builder builder = new Uri.Builder().scheme("everstar").path(path);
        HashMap<String, Object> params = scene.params;
        if (params != null) {
            for (String key : params.keySet()) {
                String value = "";
                if (params.containsKey(key)) {
                    value = params.get(key).toString();
                }
                builder.appendQueryParameter(key, value);
            }
        }

        return builder.build();
    }

    /**
     * 定义一个密钥,解密参数时用到。
     */
    static String getSecretKey() {
        // 分段拼接密钥
        return new StringBuilder().append("mo")
                .append("bl")
                .append("in")
                .append("k.")
                .append("s")
                .append("d")
                .append("k.")
                .append("li")
                .append("nk")
                .toString();
    }

    @Nullable
    static String decryptParams(String params) {
        String decryptParams = null;
        try {
            LogUtil.logDebug(TAG, "secretParams:" + params);
            // The Base64 text is decoded with NO_WRAP, then the bytes are decrypted with the key
            // from getSecretKey; any Throwable leaves the result null.
            String tmp0 = Data.AES128Decode(MobLinkUtil.getSecretKey(), Base64.decode(params, Base64.NO_WRAP));

            decryptParams = tmp0;
            System.out.println("devuser:" + decryptParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return decryptParams;
    }

    static String getEncodedParams(Uri newUri) {
        String encodeParams = newUri.getQueryParameter("params");
        if (encodeParams != null) {
            // Android's getQueryParameter decodes '+' as a space, and '+' is a Base64 character,
            // so spaces are turned back before decoding.
            encodeParams = encodeParams.replace(" ", "+");
        }
        return encodeParams;
    }
}
