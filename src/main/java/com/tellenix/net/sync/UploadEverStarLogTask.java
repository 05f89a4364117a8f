/*
 * Uploads EverStar log entries that are not yet uploaded for the logged-in user, then updates the
 * local log store once the server accepts them. upload returns false when the user is logged out
 * or the post fails. It returns true when nothing is pending or the upload succeeds.
 */
package com.tellenix.net.sync;

import android.content.Context;
import android.text.TextUtils;

import com.tellenix.bean.Code;
import com.tellenix.data.topic.EverStarLogOperator;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.GlobalApplication;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.service.EverStarService;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;

import okhttp3.FormBody;

public class UploadEverStarLogTask extends SyncTask {
    Context appContext;

    public UploadEverStarLogTask(Context context) {
        this.appContext = context;
    }

    public Boolean upload() {
        try {
            // When the user is logged out, nothing is read or sent.
            if (!GlobalApplication.getUserInfoManager().isLoggedIn()) {
                return false;
            }
            String logArray = EverStarLogOperator.getNotUploadedJson(appContext);
            if (TextUtils.isEmpty(logArray)) {
                // Nothing pending counts as success, and no request is made.
                return true;
            }

            FormBody.Builder builder = new FormBody.Builder()
                    .add("productType", AppProductManager.getDefaultProductType())
                    .add("username", GlobalApplication.getUserInfoManager().getLoginName())
                    .add("logBeans", logArray);

            String rs = NetUtil.getDefaultInstance().postForm(ApiUrls.log, builder);
            LogUtil.logDebug("uploadEsLog", logArray);

            // Local log entries change only after Code.isSuccess accepts the reply. Otherwise they
            // stay as they were and false is returned.
            if (Code.isSuccess(rs)) {
                EverStarLogOperator.deleteUploaded(appContext);
                EverStarLogOperator.markAllUploaded(appContext);
                LogUtil.logInfo(EverStarService.class, "upload EverStarLog sucess");
                return true;
            }
        } catch (Exception e) {
            // Any exception leaves the local log untouched and returns false.
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public Object run() {
        return      upload();
    }

}
