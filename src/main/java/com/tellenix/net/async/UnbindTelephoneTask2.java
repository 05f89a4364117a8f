/*
 * Asks the server to unbind the telephone for the given username and password, and reports the
 * reply code to an optional callback. Through LoadingAsyncTask, requestUnbind runs on the worker
 * thread behind an unbinding dialog, and handleUnbindResult maps the code to onUnbindSuccess or
 * one UnbindErrorCause on the main thread.
 */
package com.tellenix.net.async;

import android.app.Activity;
import android.content.Context;

import com.tellenix.bean.Code;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;
import com.tellenix.net.api.ApiUrls;

import org.apache.commons.lang3.StringUtils;

public final class UnbindTelephoneTask2 extends LoadingAsyncTask {
    public static final String TAG = "UnbindTelephoneTask2";
    private final Context context;
    private final UnbindResultCallback callback;
    private final String username;
    private final String password;

    public UnbindTelephoneTask2(Activity context, UnbindResultCallback callback, String username, String password) {
        super(context, "正在解绑...");
        // The application context is kept for the network call, while the Activity itself goes to
        // the base class to host the dialog.
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.username = username;
        this.password = password;
    }



    /**
     * Returns the code parsed from a non-empty reply, or -1 when the reply is empty or anything
     * throws.
     */
    protected Integer requestUnbind(Void... params) {
        try {
            String unbindUrl = ApiUrls.getUnbindUrl(username, password);
            String response = NetUtil.getInstance(context).request(NetUtil.CacheType.NetOnly, unbindUrl);
            if (StringUtils.isNotEmpty(response)) {
                return Code.jsonToObject(response).getCode();
            }
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
        }
        return -1;
    }

    /**
     * Each branch checks callback for null, so the task can run without one; a null code counts as
     * a network error.
     */
    protected void handleUnbindResult(Integer resultCode) {
        // -1 与 2 都按网络错误处理
        if (resultCode == null || resultCode == -1 || resultCode == Code.CONST.NETWORK_ERROR) {
            if (callback != null)
                callback.onUnbindError(UnbindResultCallback.UnbindErrorCause.NET_ERROR);
        } else if(resultCode == Code.CONST.SUCCESS){
            if (callback != null)
                callback.onUnbindSuccess();
        }else if (resultCode == Code.CONST.NOUSER) {
            if (callback != null)
                callback.onUnbindError(UnbindResultCallback.UnbindErrorCause.USER_NOT_EXISTS);
        } else if (resultCode == Code.CONST.UNVALID_PASSWORD) {
            if (callback != null)
                callback.onUnbindError(UnbindResultCallback.UnbindErrorCause.PASSWORD_ERROR);
        } else if (resultCode == Code.CONST.UNBIND_TIMES_OVER) {
            if (callback != null)
                callback.onUnbindError(UnbindResultCallback.UnbindErrorCause.UNBIND_COUNT_RUN_OUT);
        } else {
            if (callback != null)
                callback.onUnbindError(UnbindResultCallback.UnbindErrorCause.ERROR);
        }

    }

    @Override
    protected Object doInSubThread(final Object[] params) {
        return requestUnbind((Void[]) params);
    }

    @Override
    protected void onFinish(final Object o) {
        handleUnbindResult((Integer) o);
    }

    /**
     * 解绑回调接口
     */
    public interface UnbindResultCallback {

        void onUnbindSuccess();

        void onUnbindError(UnbindErrorCause cause);

        /**
         * Causes passed to onUnbindError; NET_ERROR covers -1, null and the server's network-error
         * code.
         */
        enum UnbindErrorCause {
            NET_ERROR, PASSWORD_ERROR, USER_NOT_EXISTS, UNBIND_COUNT_RUN_OUT, ERROR
        }
    }

}
