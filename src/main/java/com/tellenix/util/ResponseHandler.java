/*
 * Maps a server response code string to one ResultCallback handler and returns that handler's
 * value.
 */
package com.tellenix.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tellenix.callback.ResultCallback;

/**
 * 服务器响应结果处理
 */

public class ResponseHandler {

    /**
     * 处理服务器响应码,200：执行正常
     */
    public static <T> T handleResponse(String responseCode, @NonNull ResultCallback<T> responseListener) {
        // A null or empty code goes to onError with the same value.
        if (TextUtils.isEmpty(responseCode)) {
            return responseListener.onError(responseCode);
        }
        // String switch matches with equals: "200" goes to onSuccess and "500" to onServiceError.
        // "8945" and any unlisted code, e.g. "404", fall through to onError.
        switch (responseCode) {
            case "200":
                return responseListener.onSuccess(responseCode);
            case "4294":
                return responseListener.onUserLogial(responseCode);
            case "8425":
                return responseListener.onParameterError(responseCode);
            case "500":
                return responseListener.onServiceError(responseCode);
            case "234683":
                return responseListener.onUserNotExists(responseCode);
            case "8945":
            default:
                return responseListener.onError(responseCode);
        }
    }


}
