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
    public static <T> T handleResponse(String responseCode, @NonNull ResultCallback<T> resonpseListener) {
        if (TextUtils.isEmpty(responseCode)) {
            return resonpseListener.onError(responseCode);
        }
        switch (responseCode) {
            case "200":
                return resonpseListener.onSuccess(responseCode);
            case "4294":
                return resonpseListener.onUserLogial(responseCode);
            case "8425":
                return resonpseListener.onParameterError(responseCode);
            case "500":
                return resonpseListener.onServiceError(responseCode);
            case "234683":
                return resonpseListener.onUserNotExists(responseCode);
            case "8945":
            default:
                return resonpseListener.onError(responseCode);
        }
    }


}
