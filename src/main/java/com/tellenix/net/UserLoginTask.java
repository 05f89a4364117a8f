/*
 * Logs a user in on a background task. The worker posts the credentials and current product type
 * to the login endpoint and maps the plain numeric reply to a LoginResult. On success it downloads
 * the user's profile and stores it, with a VIP level and the typed credentials, through
 * UserInfoManager. On the UI thread, onPreExecute reports the start. The result then either
 * announces the login and calls onLoginSuccess, or passes the failure reason to onLoginFailed.
 */
package com.tellenix.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellenix.bean.Code;
import com.tellenix.global.AppProduct;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfo;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.net.async.InfiniteAsyncTask;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;

import java.io.Serializable;

import okhttp3.FormBody;

import org.apache.commons.lang3.Validate;

/**
 * 用户登录
 *
 */
public class UserLoginTask extends InfiniteAsyncTask {
    private static final String TAG = "UserLoginTask";

    /**
     * 登录的状态码
     */
    interface LoginCodes {
        //账号登录成功，但是是vip账号
        int VIP_CODE = 7847;
        //账号登录成功
        int SUCCESS_CODE = 27847;
        //后台预留的code
        int RESERVED_CODE = 3572;

        //试听账号的用户名或密码错误
        int AUDITION_INVALID_CODE = 1234;
        //需要解绑
        int NEED_UNBIND_CODE = 4294;
        //用户名不存在(用户名错误)
        int USER_NOT_EXISTS_CODE = 6687;
        //服务端错误
        int SERVER_ERROR_CODE = 500;

    }

    /**
     * 登录结果。
     */
    public enum LoginResult {
        //VIP账号登录成功成功
        SUCCESS_TOPIC_VIP,
        //普通账号登录成功
        SUCCESS_NORMAL,

        //网络错误
        ERROR_NET_ERROR,
        //服务性错误
        ERROR_SERVICE_ERROR,
        //用户名不存在
        ERROR_USER_NOT_EXISTS,
        //用户名与设备不匹配
        ERROR_NEED_UNBIND,
        //试听账号的用户名或密码错误
        ERROR_AUDITION_ACCOUNT_INVALID,
        //下载用户信息失败
        ERROR_DOWNLOAD_USER_INFO_ERROR
    }

    /**
     * onLoginStart runs on the UI thread before the worker; afterwards exactly one of the other
     * two is called.
     */
    public interface LoginCallback {
        void onLoginStart();

        void onLoginFailed(@NonNull LoginResult result);

        void onLoginSuccess();
    }

    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final Credentials credentials;
    private final LoginCallback callback;


    public UserLoginTask(Context context, Credentials credentials, LoginCallback callback) {
        Validate.notNull(context);
        Validate.notNull(credentials);
        Validate.notNull(callback);
        // Only the application context is kept, so the task holds no Activity.
        this.context = context.getApplicationContext();
        this.credentials = credentials;
        this.callback = callback;
    }

    /**
     * Fetches the profile for the typed user name and current product, always from the network.
     * Returns null for an empty reply, a reply that Code.isSuccess rejects, or any exception,
     * including a Gson parse failure.
     */
    @Nullable
    @VisibleForTesting
    UserInfo fetchUserInfo() {
        LogUtil.logDebug(TAG, "getUserInfoFromServer");
        UserInfo userInfoTemp;
        try {
            AppProduct product = AppProductManager.getCurrentProduct();

            String url = ApiUrls.getXtkUserUrl(credentials.getUsername(), product.getProductType());


            String userInfoJson = NetUtil.getInstance(context).request(NetUtil.CacheType.NetOnly, url);


            if (!TextUtils.isEmpty(userInfoJson) && Code.isSuccess(userInfoJson)) {
                userInfoTemp = new Gson().fromJson(userInfoJson, UserInfo.class);
            } else {
                userInfoTemp = null;
            }

        } catch (Exception e) {
            userInfoTemp = null;
            LogUtil.logInfo(TAG, e);
        }
        return userInfoTemp;
    }

    /**
     * Maps the raw reply. An empty or null reply gives ERROR_NET_ERROR. A digits-only reply is
     * matched against LoginCodes, for example 27847 gives SUCCESS_NORMAL and 7847 gives
     * SUCCESS_TOPIC_VIP. RESERVED_CODE, SERVER_ERROR_CODE, any other number and any non-numeric
     * text give ERROR_SERVICE_ERROR.
     */
    private LoginResult parseLoginResult() {
        final String netResult = requestLogin();
        final LoginResult loginResult;
        if (TextUtils.isEmpty(netResult)) {
            loginResult = LoginResult.ERROR_NET_ERROR;
        } else if (TextUtils.isDigitsOnly(netResult)) {
            final Integer serviceCode = Integer.valueOf(netResult.trim());
            // The Integer is unboxed against the int constants, so == compares values.
            if (serviceCode == LoginCodes.SUCCESS_CODE) {
                loginResult = LoginResult.SUCCESS_NORMAL;
            } else if (serviceCode == LoginCodes.VIP_CODE) {
                loginResult = LoginResult.SUCCESS_TOPIC_VIP;
            } else if (serviceCode == LoginCodes.USER_NOT_EXISTS_CODE) {
                loginResult = LoginResult.ERROR_USER_NOT_EXISTS;
            } else if (serviceCode == LoginCodes.NEED_UNBIND_CODE) {
                loginResult = LoginResult.ERROR_NEED_UNBIND;
            } else if (serviceCode == LoginCodes.AUDITION_INVALID_CODE) {
                loginResult = LoginResult.ERROR_AUDITION_ACCOUNT_INVALID;
            } else {
                loginResult = LoginResult.ERROR_SERVICE_ERROR;
            }
        } else {
            loginResult = LoginResult.ERROR_SERVICE_ERROR;
        }
        return loginResult;

    }

    /**
     * Turns a successful login into ERROR_DOWNLOAD_USER_INFO_ERROR when the profile can't be
     * fetched, and in that case nothing is stored. Failures pass through unchanged.
     */
    protected LoginResult performLogin(Void... params) {
        LoginResult finalResult = parseLoginResult();
        boolean isSuccessResult = finalResult == LoginResult.SUCCESS_NORMAL ||
                finalResult == LoginResult.SUCCESS_TOPIC_VIP;
        if (isSuccessResult) {
            UserInfo userInfoFromServer = fetchUserInfo();
            boolean isVipOfTopic = finalResult == LoginResult.SUCCESS_TOPIC_VIP;
            if (userInfoFromServer == null) {
                finalResult = LoginResult.ERROR_DOWNLOAD_USER_INFO_ERROR;
            } else {
                // The level string follows the login code: VIP_CODE stores 9 and SUCCESS_CODE
                // stores 0.
                userInfoFromServer.setVIPLevel(isVipOfTopic ? "9" : "0");

                // The stored profile carries the credentials as typed, replacing whatever the
                // server returned for them.
                userInfoFromServer.setUsername(credentials.getUsername());
                userInfoFromServer.setPassword(credentials.getPassword());
                UserInfoManager.getInstance(context).setUserInfo(userInfoFromServer);

                // The upgrade runs after setUserInfo, so it acts on the profile just stored.
                if (isVipOfTopic) {
                    UserInfoManager.getInstance(context).upgradeToTopicVip();
                }
            }
        }
        return finalResult;
    }

    /**
     * Returns the raw reply body, or null when building or sending the request throws, which
     * parseLoginResult reports as a network error.
     */
    @Nullable
    @VisibleForTesting
    String requestLogin() {
        String netResult = null;
        try {
            FormBody.Builder builder = new FormBody.Builder()
                    .add("username", credentials.getUsername())
                    .add("password", credentials.getPassword())
                    .add("meId", credentials.getMeId())
                    .add("productType", AppProductManager.getCurrentProduct().getProductType());

            netResult = NetUtil.getInstance(context).post("https://mobile.edu-app.example/mobileUser/login.do", builder.build());
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
        }


        return netResult;
    }

    protected void handleLoginResult(LoginResult result) {
        super.onPostExecute(result);
        boolean isSuccess = result == LoginResult.SUCCESS_NORMAL ||
                result == LoginResult.SUCCESS_TOPIC_VIP;
        if (isSuccess) {
            // notifyLogin runs before onLoginSuccess, so UserInfoManager already knows about the
            // login when the caller hears of it.
            UserInfoManager.getInstance(context).notifyLogin(isSuccess);
            callback.onLoginSuccess();
        } else {
            callback.onLoginFailed(result);
        }
    }


    @Override
    protected Object doInBackground(Object[] params) {
        return performLogin((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object aBoolean) {
        handleLoginResult((LoginResult) aBoolean);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onLoginStart();
    }

    /**
     * Holds the login input. Everything except autoLogin is fixed at construction, and
     * setAutoLogin returns this so calls can be chained. This task never reads autoLogin.
     */
    public static class Credentials implements Serializable {
        private final String username;
        private boolean autoLogin;
        private final String password;
        private final String meId;

        public Credentials(@NonNull String username, @NonNull String password, @NonNull String meId) {
            // Validate.notNull throws NullPointerException for a null argument, so no field can be
            // null.
            Validate.notNull(username);
            Validate.notNull(password);
            Validate.notNull(meId);
            this.username = username;
            this.password = password;
            this.meId = meId;
        }

        public Credentials setAutoLogin(boolean autoLogin) {
            this.autoLogin = autoLogin;
            return this;
        }

        public boolean isAutoLogin() {
            return autoLogin;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getMeId() {
            return meId;
        }
    }
}
