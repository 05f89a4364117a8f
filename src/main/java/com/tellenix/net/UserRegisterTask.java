/*
 * Registers a new account behind a loading dialog with the text 正在注册. The worker posts the
 * credentials, meId, APK channel and current product type to the register endpoint and turns the
 * reply string into a Status. The finish step then calls the matching callback method, followed by
 * onRegisterFinished.
 */
package com.tellenix.net;

import android.content.Context;
import android.text.TextUtils;

import com.tellenix.contract.AppComponent;
import com.tellenix.global.AppProductManager;
import com.tellenix.net.async.LoadingAsyncTask;
import com.tellenix.util.NetUtil;

import okhttp3.FormBody;

public class UserRegisterTask extends LoadingAsyncTask {
    public interface RegisterCallback {
        void onRegisterSuccess();
        void onUserExists();
        void onParametersError();
        void onNetworkError();
        void onServerError();
        void onRegisterFinished(boolean isRegisterSuccess);
    }

    enum Status {
        Success,
        UserExists,
        ParametersError,
        NetError,
        ServerError,
    }

    private final UserLoginTask.Credentials credentials;
    /**
     * May be null, in which case results are dropped.
     */
    private RegisterCallback callback;
    private AppComponent appComponent;

    public UserRegisterTask(Context context, UserLoginTask.Credentials credentials, RegisterCallback callback) {
        super(context, "正在注册");
        this.credentials = credentials;
        this.callback = callback;
        // The AppComponent is looked up as a named system service of the application context and
        // supplies the APK channel for the request.
        appComponent = (AppComponent) context.getApplicationContext().getSystemService(AppComponent.class.getName());
    }

    private Status sendRegisterRequest() {
        // Defaults to NetError, so an empty reply or any unlisted string, for example 404, is
        // reported as a network error.
        Status status = Status.NetError;

        final FormBody.Builder builder = new FormBody.Builder()
                .add("username", credentials.getUsername())
                .add("password", credentials.getPassword())
                .add("meId", credentials.getMeId())
                .add("d_channel", appComponent.getAppStaticConfig().getApkChannel())
                .add("productType", AppProductManager.getInstance(mContext).getCurrentAppProduct2().getProductType());

        // Replies are compared as exact strings, so a code with surrounding whitespace also ends
        // as NetError.
        String rs = NetUtil.getInstance(mContext).postForm("https://mobile.edu-app.example/mobileUser/register.do", builder);
        if (!TextUtils.isEmpty(rs)) {
            switch (rs) {
                case "200":
                    status = Status.Success;
                    break;
                case "34684":
                    status = Status.UserExists;
                    break;
                case "8425":
                    status = Status.ParametersError;
                    break;
                case "500":
                    status = Status.ServerError;
                    break;
            }
        }
        return status;
    }

    protected Status performRegister(String... params) {
        return sendRegisterRequest();
    }

    protected void dispatchResult(Status state) {
        if (callback == null) {
            return;
        }

        switch (state) {
            case Success:
                callback.onRegisterSuccess();
                break;
            case UserExists:
                callback.onUserExists();
                break;
            case ParametersError:
                callback.onParametersError();
                break;
            case ServerError:
                callback.onServerError();
                break;
            case NetError:
                callback.onNetworkError();
                break;
        }


        // Sent after the specific callback for every status, with true only for Success.
        callback.onRegisterFinished(state == Status.Success);
    }

    @Override
    protected Object doInSubThread(Object[] params) {
        return performRegister((String[]) params);
    }

    @Override
    protected void onFinish(Object result) {
        dispatchResult((Status) result);
    }
}
