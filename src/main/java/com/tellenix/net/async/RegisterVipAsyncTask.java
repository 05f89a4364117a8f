/*
 * Sends an activation request for the current user, the given product id and the current product
 * type, and turns the JSON reply into a result code. doInSubThread runs registerVip on the worker
 * thread, and onFinish passes the code to handleRegisterResult on the main thread. On success that
 * method upgrades the user to topic VIP and closes the calling Activity; any other code only shows
 * a toast.
 */
package com.tellenix.net.async;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ToastHelper;

import okhttp3.FormBody;

import org.json.JSONObject;

public class RegisterVipAsyncTask extends LoadingAsyncTask {
    public static final String TAG = "RegisterVipAsyncTask";
    private final String productId;

    interface RegisterResult {
        // 注册成功
        int RESULT_SUCCESS = 1;
        // 网络错误
        int RESULT_NET_ERROR = -1;
        // 激活码不正确
        int RESULT_INVALID_CODE = 2;
        /**
         * No case in handleRegisterResult matches this code, so it gets the default message.
         */
        int RESULT_CODE_FIVE = 5;

        // 激活码已经被使用
        int RESULT_CODE_USED = 6;
    }

    private int registerVip() {
        // Stays -1, the network-error code, when the reply is empty or any step throws.
        int result = -1;
        try {
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder
                    .add("userName", UserInfoManager.getInstance().getUsername2())
                    .add("productId", productId)
                    .add("number", "")
                    .add("idFrom", "2")
                    .add("productType", AppProductManager.getCurrentProduct().getProductType());
            String response = NetUtil.getDefaultInstance().postForm(ApiUrls.getActiveUrl(), formBuilder);
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                // A success value of 1 maps to 1; otherwise the error field is used, for example
                // {"success":0,"error":6} gives 6, the used-code case, and a missing error field
                // throws and leaves -1.
                result = (jsonObject.optInt("success") == 1) ? 1 : jsonObject.getInt("error");
            }
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
        }
        return result;
    }

    protected Integer registerInBackground(final Void... params) {
        return registerVip();
    }

    protected void handleRegisterResult(final Integer integer) {
        // The default branch sits in the middle, but Java matches the listed cases first whatever
        // their order, so only unlisted codes, such as 5, reach it.
        switch (integer) {
            case RegisterResult.RESULT_SUCCESS:
                // The upgrade is recorded before the Activity is finished and the toast is shown.
                UserInfoManager.getInstance(mContext).upgradeToTopicVip();
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
                ToastHelper.showToastLength("激活题目vip成功", false);
                break;

            case RegisterResult.RESULT_INVALID_CODE:
                ToastHelper.showToast("激活码不正确", Toast.LENGTH_SHORT);
                break;

            default:
                ToastHelper.showToast("激活码无效", Toast.LENGTH_SHORT);
                break;

            case RegisterResult.RESULT_CODE_USED:
                ToastHelper.showToast("激活码已经被使用", Toast.LENGTH_SHORT);
                break;

            case RegisterResult.RESULT_NET_ERROR:
                ToastHelper.showToast("网络错误,请重试", Toast.LENGTH_SHORT);
                break;

        }

    }

    @Override
    protected Object doInSubThread(final Object[] params) {
        // The cast relies on startWork handing over a Void[] when it is called with no arguments.
        return registerInBackground((Void[]) params);
    }

    @Override
    protected void onFinish(final Object o) {
        handleRegisterResult((Integer) o);
    }

    public RegisterVipAsyncTask(Context context, CharSequence message, String productId) {
        super(context, message);
        this.productId = productId;
    }
}
