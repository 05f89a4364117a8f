/*
 * Uploads the user's favorites settings string as a form. When the reply reaches onSuccess, it
 * clears the matching pending-upload rows in the local database. submit returns TRUE in that case
 * and FALSE when an exception occurs.
 */
package com.tellenix.net.sync;

import android.content.Context;

import com.tellenix.callback.simple.SimpleCallback;
import com.tellenix.db.DbAdapter;
import com.tellenix.global.GlobalApplication;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ResponseHandler;

import okhttp3.FormBody;

/**
 * 将用户的收藏夹设置信息上报到服务端
 */
public class SubmitFavoriteOptionTask  extends  SyncTask{
    /**
     * Sent unchanged as the optionInfo form field.
     */
    String optionInfo;
     private final Context appContext;

    public SubmitFavoriteOptionTask(Context appContext,String optionInfo) {
        this.optionInfo = optionInfo;
        this.appContext = appContext;
    }
    public Boolean submit() {
        Boolean result = Boolean.FALSE;
        try {
            FormBody.Builder builder = new FormBody.Builder();
            // The user and product come from GlobalApplication rather than from the stored
            // context.
            builder.add("username", GlobalApplication.getUserInfoManager().getUsername2())
                    .add("optionInfo", optionInfo)
                    .add("meId", GlobalApplication.getUserInfoManager().getUniqueDeviceId())
                    .add("productType", GlobalApplication.getAppProduct().getProductType());

            result = (Boolean) ResponseHandler.handleResponse(
                    NetUtil.getDefaultInstance().postForm("http://mobile.example/mobileUser/submitMyFavoriteOption.do", builder),
                    new SimpleCallback(){

                        @Override
                        public Object onSuccess(String response) {
                            return checkResponse(response);
                        }

                        public Boolean checkResponse(String str) {
                            // Pending-upload rows keyed by 1 and 1 are cleared only after a reply
                            // reaches onSuccess, so they remain in place when the post fails.
                            DbAdapter.deleteUserInfoUpload(SubmitFavoriteOptionTask.this.appContext,1,1);
                            return true;
                        }
                    });

        } catch (Exception e) {
            // On an exception nothing is cleared and the result stays FALSE.
            LogUtil.logInfo( getClass(),e);
        }
        return result;
    }

    @Override
    public Object run() {
        return submit();
    }
}
