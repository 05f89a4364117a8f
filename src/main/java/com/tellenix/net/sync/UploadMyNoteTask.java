/*
 * Pushes the pending note changes to the server. On success it stamps those notes with the
 * server's time and clears the note upload queue. uploadMyNotes serializes the list with
 * UserInfoSyncHelper and posts the device id, product server port and notes to a per-user URL.
 * When Code.isSuccess accepts the reply, it reads "time" from the JSON. An empty list or any
 * failure returns false.
 */
package com.tellenix.net.sync;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tellenix.bean.Code;
import com.tellenix.bean.db.UploadUserInfo;
import com.tellenix.db.DbAdapter;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ui.UserInfoSyncHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 上传需要同步的用户笔记
 */
public class UploadMyNoteTask extends  SyncTask{

    private final Context context;
    /**
     * Stored as given and read twice, once for the JSON and once for the test ids, so it must not
     * change while the task runs.
     */
    private final List<UploadUserInfo> uploadInfos;

    public UploadMyNoteTask(@NonNull Context context,List<UploadUserInfo> uploadInfos) {
        this.context = context;
        this.uploadInfos = uploadInfos;
    }

    public Boolean uploadMyNotes() {
        try {
            // An empty list skips the request and returns false.
            if (!CollectionUtils2.isEmpty(uploadInfos)) {
                String notes = UserInfoSyncHelper.toJson(uploadInfos);
                UserInfoManager userInfoManager = UserInfoManager.getInstance(context);
                FormBody postBody = new FormBody.Builder()
                        .add("phoneId",userInfoManager.getUniqueDeviceId())
                        .add("dbType",String.valueOf(AppProductManager.getInstance(context).getCurrentAppProduct2().getProductServerPort()))
                        .add("notes",notes)
                        .build();

                String url = ApiUrls.getUserNoteUrl(userInfoManager.getUsername2());
                String response = NetUtil.getDefaultInstance().post(url, postBody);
                //保存服务端返回的时间
                if (Code.isSuccess(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    List<String> testIds = new ArrayList<>();
                    // Every uploaded note gets the same server time; for example, test ids 5 and 9
                    // are joined into "5,9".
                    for (UploadUserInfo uploadUserInfo : uploadInfos) {
                        testIds.add(String.valueOf(uploadUserInfo.getTestid()));
                    }
                    // getString throws when "time" is missing and Long.valueOf throws on a
                    // non-numeric value. Either one is caught, returns false and leaves the queue
                    // uncleared.
                    String time = jsonObject.getString("time");
                    DbAdapter.updateNoteTime(null, StringUtils.join(testIds, ','), Long.valueOf(time));
                    // These three calls remove the queue rows for keys (2,1), (2,2) and (2,3)
                    // whichever notes were in uploadInfos, because no ids are passed.
                    DbAdapter.deleteUserInfoUpload(null,2,1);
                    DbAdapter.deleteUserInfoUpload(null,2,2);
                    DbAdapter.deleteUserInfoUpload(null,2,3);
                    LogUtil.logInfo("PutMyNoteTask", "PutMyNoteTask :" + notes + ":" +response.toString());
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public Object run() {
        return uploadMyNotes();
    }

}
