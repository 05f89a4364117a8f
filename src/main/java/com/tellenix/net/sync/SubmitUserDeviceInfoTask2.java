/*
 * Uploads the logged-in user's device details to the server: brand, model, OS release, app
 * version, product type and push channel id. The last result is kept as JSON in preferences under
 * PREF_KEY. uploadIfNeeded loads it and skips the request when it records a completed upload for
 * the same username and product type. Otherwise it posts the form and saves the new state code. A
 * successful post without a push channel id is saved as partial, so the next run tries again.
 */
package com.tellenix.net.sync;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.tellenix.bean.Code;
import com.tellenix.contract.IPushComponent;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.util.AppVersionUtil;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;
import com.tellenix.util.PreferenceUtil;

import okhttp3.FormBody;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * 保存用户的推送信息到服务器上
 */


public class SubmitUserDeviceInfoTask2 extends SyncTask {


    private static final String PREF_KEY = "SubmitUserDeviceInfo";
    private static final String LOG_TAG = "SubmitUserDeviceInfoTask";

    private final Context context;

    public SubmitUserDeviceInfoTask2(Context context) {
        Validate.notNull(context);
        this.context = context;
    }

    /**
     * All three must hold: the stored state is HAS_UPLOAD_COMPLETED, and both the stored username
     * and product type equal the current ones. StringUtils.equals treats two nulls as equal.
     */
    private boolean isUploadCompleted(UploadUserInfoState state) {
        return state.state == UploadUserInfoState.HAS_UPLOAD_COMPLETED
                && StringUtils.equals(state.username, UserInfoManager.getInstance(context).getUsername2())
                && StringUtils.equals(state.productType, AppProductManager.getCurrentProduct().getProductType());
    }

    private void uploadIfNeeded() {
        UploadUserInfoState state = loadUploadState();
        // When no user is logged in, this returns before any request and writes nothing, even
        // though the state was already loaded.
        if (!UserInfoManager.getInstance(context).isLoggedIn()) {
            return;
        }
        if (!isUploadCompleted(state)) {
            // Only the state code is replaced before saving. The loaded username, product type and
            // version are written back unchanged.
            state.state = submitUserInfo();
            PreferenceUtil.putString(context, PREF_KEY, (state.toJson()));
        }
    }

    private int submitUserInfo() {
        // The request is built with getLoginName(), while the saved state and the completion check
        // use getUsername2().
        final String username = UserInfoManager.getInstance(context).getLoginName();
        final String URL = ApiUrls.getUserInfoUrl(username);
        // A null channel id becomes an empty string, so the channel field is always sent. An empty
        // value later turns a successful post into HAS_UPLOAD_PART.
        final String pushChannelId = ObjectUtils.defaultIfNull(
                ARouter.getInstance().navigation(IPushComponent.class).getPushChannelId(), "");
        final FormBody.Builder params = new FormBody.Builder()
                .add("username", username)
                .add("productType", AppProductManager.getCurrentProduct().getProductType())
                .add("brand", Build.BRAND).add("model", Build.MODEL)
                .add("", "Android").add("osVersion", Build.VERSION.RELEASE)
                .add("productVersion", AppVersionUtil.getVersionName(context))
                .add("channel", pushChannelId);
        int stateCode;
        // Success is judged by Code.isSuccess on the raw response. Any other response yields
        // HAS_NOT_UPLOAD, which forces another attempt next run.
        if (Code.isSuccess(NetUtil.getInstance(context).postForm(URL, params))) {
            LogUtil.logInfo(LOG_TAG, "上传用户信息成功,pushChannelId:" + pushChannelId);
            stateCode = TextUtils.isEmpty(pushChannelId)
                    ? UploadUserInfoState.HAS_UPLOAD_PART
                    : UploadUserInfoState.HAS_UPLOAD_COMPLETED;
        } else {
            stateCode = UploadUserInfoState.HAS_NOT_UPLOAD;
        }
        return stateCode;
    }

    private UploadUserInfoState loadUploadState() {
        String jsonData = PreferenceUtil.getString(context, PREF_KEY, "");
        UploadUserInfoState state;

        // When nothing is saved yet, builds a fresh state from the current user, product and app
        // version, marked HAS_NOT_UPLOAD.
        if (StringUtils.isEmpty(jsonData)) {
            state = new UploadUserInfoState();
            state.productType = AppProductManager.getCurrentProduct().getProductType();
            state.username = UserInfoManager.getInstance(context).getUsername2();
            state.version = AppVersionUtil.getVersionName(context);
            state.state = UploadUserInfoState.HAS_NOT_UPLOAD;
        } else {
            state = UploadUserInfoState.fromJson(jsonData);
        }

        return state;
    }

    /**
     * Catches every exception so a failing upload does not escape run(), and the result is always
     * null.
     */
    public Void submitDeviceInfo() {
        try {
            uploadIfNeeded();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object run() {
        return submitDeviceInfo();
    }

    @Keep
    private static class UploadUserInfoState {
        /**
         * Codes: 0 means nothing uploaded, 1 means uploaded without a push channel id, 2 means
         * uploaded with one.
         */
        private static final int HAS_NOT_UPLOAD = 0;
        private static final int HAS_UPLOAD_PART = 1;
        private static final int HAS_UPLOAD_COMPLETED = 2;
        int state;
        String version;
        String productType;
        String username;

        public static UploadUserInfoState fromJson(String json) {
            return new Gson().fromJson(json, UploadUserInfoState.class);
        }

        public String toJson() {
            return new Gson().toJson(this);
        }
    }
}
