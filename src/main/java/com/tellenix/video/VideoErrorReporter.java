/*
 * Sends a video playback error report to the server as a form post on a background thread, then
 * passes the outcome to the optional callback. report builds a FormBody from the user name, device
 * id, product type and the error text, and posts it through NetUtil. ResponseHandler turns the
 * reply into a Boolean through a SimpleCallback that maps success to true. onFinish then maps that
 * Boolean to onSuccess or onError.
 */
package com.tellenix.video;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.oblelio.cvplayer.interfaces.IErrorReporter;
import com.tellenix.callback.simple.SimpleCallback;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.async.LoadingAsyncTask;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ResponseHandler;

import okhttp3.FormBody;

public class VideoErrorReporter implements IErrorReporter {
    /**
     * Sent as the questionId form field of every report.
     */
    public static final String ERROR_TAG = "error?type=video&what=stateError";
    private TrackedActivity mBaseActivity;

    public VideoErrorReporter(TrackedActivity baseActivity) {
        this.mBaseActivity = baseActivity;
    }

    /**
     * 报告what+videoId+videoTitle+detail
     */
    @Override
    public void report(@NonNull String what, @Nullable String videoId, @Nullable String videoTitle,
                       @Nullable String detail, @Nullable final CallBack callBack) {
        new LoadingAsyncTask<Void, Void, Boolean>(mBaseActivity, null) {
            @Override
            protected Boolean doInSubThread(Void... params) {
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("username", UserInfoManager.getInstance().getUsername2())
                        .add("questionId", ERROR_TAG)
                        .add("meId", UserInfoManager.getInstance().getUniqueDeviceId())
                        .add("advice", what + videoId + videoTitle + detail)
                        .add("contactWay", UserInfoManager.getInstance().getUsername2())
                        .add("productType", AppProductManager.getCurrentProduct().getProductType());

                return ResponseHandler.handleResponse(NetUtil.getDefaultInstance().post(
                        "http://mobile.edu-app.example/mobileUser/submitAdvice.do", builder.build()), new SimpleCallback<Boolean>() {
                    @Override
                    public Boolean onSuccess(String data) {
                        return true;
                    }
                });
            }

            @Override
            protected void onFinish(Boolean succeeded) {
                // With no callback the result is dropped; a null result counts as failure, the
                // same as false.
                if (callBack != null) {
                    if (succeeded != null && succeeded)
                        callBack.onSuccess();
                    else
                        callBack.onError();
                }
            }
        }.startWork();
    }
}
