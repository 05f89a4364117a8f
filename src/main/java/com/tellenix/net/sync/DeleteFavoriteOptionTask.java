/*
 * Posts a form request that removes one favorite option for the current user on the server. When
 * the response handler accepts the reply, it also clears matching upload records in the local
 * database. run() delegates to deleteFavoriteOption(). That method returns false when anything
 * throws, and otherwise returns whatever ResponseHandler.handleResponse yields from the callback.
 */
package com.tellenix.net.sync;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tellenix.callback.simple.SimpleCallback;
import com.tellenix.db.DbAdapter;
import com.tellenix.global.GlobalApplication;
import com.tellenix.global.UserInfoManager;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ResponseHandler;

import okhttp3.FormBody;

import org.apache.commons.lang3.Validate;

public class DeleteFavoriteOptionTask extends SyncTask {
    String optionInfo;

    private final Context context;

    public DeleteFavoriteOptionTask(@NonNull Context context, @Nullable String optionInfo) {
        this.optionInfo = optionInfo;

        this.context = context;
        // Validate.notNull throws for a null context, so the constructor does not complete even
        // though the fields are already assigned.
        Validate.notNull(context);
    }

    public Boolean deleteFavoriteOption() {
        // Stays false if any step in the try block throws, because the assignment from
        // handleResponse is then never reached.
        Boolean result = false;
        try {
            FormBody.Builder params = new FormBody.Builder();
            UserInfoManager manager = UserInfoManager.getInstance(context);
            params.add("username", manager.getUsername2())
                    .add("optionInfo", optionInfo)
                    .add("", manager.getUniqueDeviceId())
                    .add("productType", GlobalApplication.getAppProduct().getProductType());
            String URL = "http://mobile.example/mobileUser/deleteMyFavoriteOption.do";
            String resultString = NetUtil.getDefaultInstance().postForm(URL, params);
            // The local cleanup runs inside onSuccess, so the database is changed only when the
            // handler accepts the server reply.
            result = ResponseHandler.handleResponse(resultString, new SimpleCallback<Boolean>() {
                @Override
                public Boolean onSuccess(String data) {
                    DbAdapter.deleteUserInfoUpload(context, 1, 2);
                    return true;
                }
            });
        } catch (Exception e) {
            LogUtil.logInfo(getClass(), e);
        }

        return result;
    }

    @Override
    public Object run() {
        return deleteFavoriteOption();
    }
}
