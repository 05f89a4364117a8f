package com.tellenix.func.home;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.tellenix.global.UserInfoManager;
import com.tellenix.net.UserLoginTask;

/**
 * 进入首页之后，尝试登陆
 */
class HomeLoginTask extends UserLoginTask {
    /**
     * Logs in again with the stored credentials; failures are handled by LoginResultCallback.
     */
    public HomeLoginTask(AppCompatActivity activity) {
        super(activity, createCredentials(activity), new LoginResultCallback(activity));
    }

    /**
     * Credentials are read once, when the task is built: login name, password and device id.
     */
    private static UserLoginTask.Credentials createCredentials(Context context) {
        UserInfoManager userInfo = UserInfoManager.getInstance(context);
        return new UserLoginTask.Credentials(userInfo.getLoginName()
                , userInfo.getPassword()
                , userInfo.getUniqueDeviceId());
    }
}
