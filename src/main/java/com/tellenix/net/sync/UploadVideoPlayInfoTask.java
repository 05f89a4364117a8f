/*
 * Uploads the locally stored video playback records that are not yet synced. When the server
 * answers with code "1", it saves the returned time as the timestamp that ObtainVideoPlayInfoTask
 * sends and marks those records synced. The result is the number of records converted for upload,
 * 0 when nothing is pending and -1 on an IOException. A reply with another code still returns the
 * converted count.
 */
package com.tellenix.net.sync;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellenix.bean.TimeCodeResult;
import com.tellenix.bean.VideoPlayInfo2Server;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.LogUtil;
import com.tellenix.util.PreferenceUtil;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.model.VideoPlayInfoBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class UploadVideoPlayInfoTask extends SyncTask {


    public static final String TAG = "UploadVideoPlayInfoTask";

    public Integer uploadVideoPlayInfos() {
        // This query runs outside the try, and only IOException is caught below, so a runtime
        // exception here or during conversion propagates out of run.
        List<VideoPlayInfoBean> playInfos = VideoDBManager.getInstance().queryHasnotSyncVideoPlayInfos();
        if (CollectionUtils2.isEmpty(playInfos)) {
            return 0;
        }
        int count = 0;
        try {
            List<VideoPlayInfo2Server> video2Upload = new ArrayList<>(playInfos.size());
            for (VideoPlayInfoBean playInfoBean : playInfos) {
                VideoPlayInfo2Server cur = VideoPlayInfo2Server.build(playInfoBean);
                // Records that build returns null for are left out of the upload and of count.
                // They stay in playInfos, the list that gets marked synced.
                if (cur != null) {
                    video2Upload.add(cur);
                    ++count;
                }
            }
            // Runs a blocking call on the synchronous service and sends the converted list as a
            // Gson JSON array.
            Response<TimeCodeResult> response = ServiceFactory.createApiServiceSync().submitVideoTime(UserInfoManager.getInstance().getUsername2(),
                    UserInfoManager.getInstance().getUniqueDeviceId(),
                    AppProductManager.getInstance().getCurrentAppProduct2().getProductType(),
                    new Gson().toJson(video2Upload)
            ).execute();
            // A null body gives a null code, which is treated as failure.
            String resultCode = response.body() != null ? response.body().getCode() : null;

            if (TextUtils.equals(resultCode, "1")) {
                // The timestamp is saved before the records are marked, and the next
                // ObtainVideoPlayInfoTask request sends it.
                PreferenceUtil.putString("SyncVideoPlayInfoTimeStamp", response.body().getTime());
                VideoDBManager.getInstance().markVideoPlayInfosHasSync(playInfos);
                LogUtil.logInfo(TAG, " upload success count" + count);
            } else {
                // The count is still returned here, so a positive result does not by itself mean
                // the upload succeeded.
                LogUtil.logDebug(TAG, " upload error count" + count);
            }
        } catch (IOException e) {
            LogUtil.logInfo(TAG, e);
            // -1 separates a network or IO failure from 0, which means nothing was pending.
            count = -1;
        }

        return count;
    }


    @Override
    public Object run() {
        return uploadVideoPlayInfos();
    }

}
