/*
 * Push component registered under a router path, built on the Umeng PushAgent. onCreated starts
 * registration and only logs the result through either callback. getPushChannelId reads the
 * registration id back from PushAgent, using the context stored by init, so init must run before
 * it.
 */
package com.tellenix.xingtiku;

import android.content.Context;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellenix.contract.IPushComponent;
import com.tellenix.util.LogUtil;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * 友盟推送:应用启动时注册，注册得到的device token作为推送通道id上传到服务器
 */
@Route(path = "/basic_function/push_component")
public class PushComponentImpl implements IPushComponent {
    private static final String TAG = "PushComponentImpl";
    private Context context;

    @Override
    public void init(Context context) {
        // Keeps the application context instead of the one passed in, so a short-lived activity is
        // not held for the component's whole lifetime.
        this.context = context.getApplicationContext();
    }

    @Nullable
    @Override
    public String getPushChannelId() {
        return PushAgent.getInstance(context).getRegistrationId();
    }

    @Override
    public void onCreated(Context context, boolean debugMode) {
        // Uses the context passed to this call, not the stored one, so registration does not
        // depend on init having run.
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.logInfo(TAG, "push registered:" + deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtil.logInfo(TAG, "push register failed:" + code + " " + message);
            }
        });
    }
}
