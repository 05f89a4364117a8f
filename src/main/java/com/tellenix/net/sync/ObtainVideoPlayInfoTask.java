/*
 * Pulls video playback progress from the server and merges it into the local video database. It
 * returns the count reported by VideoDBManager. The request carries the username, device id,
 * product type and the timestamp saved under "SyncVideoPlayInfoTimeStamp", which
 * UploadVideoPlayInfoTask writes after a successful upload. Each returned entry becomes a
 * VideoPlayInfoBean and is flagged complete when its position is near the end. Any failure leaves
 * the count at 0.
 */
package com.tellenix.net.sync;

import com.tellenix.bean.VideoPlayInfoFromServer;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.util.LogUtil;
import com.tellenix.util.PreferenceUtil;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.model.VideoPlayInfoBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ObtainVideoPlayInfoTask extends SyncTask {

    public static final String TAG = "ObtainVideoPlayInfoTask";

    public Integer syncVideoPlayInfos() {
        int count = 0;
        try {
            // Null when no upload has stored a timestamp yet.
            String timeStamp = PreferenceUtil.getString("SyncVideoPlayInfoTimeStamp", null);

            // execute runs the Retrofit call synchronously and blocks the calling thread until the
            // reply arrives.
            Response<VideoPlayInfoFromServer> response = ServiceFactory.createApiService().getVideoPlayInfo(UserInfoManager.getInstance().getUsername2(), UserInfoManager.getInstance().getUniqueDeviceId(), AppProductManager.getInstance().getCurrentAppProduct2().getProductType(), timeStamp).execute();
            if (!response.isSuccessful()) {
                return 0;
            }
            VideoPlayInfoFromServer result = response.body();
            // A null body makes this line throw, and the catch then leaves count at 0.
            List<VideoPlayInfoFromServer.VideoPlayInfoResponse> netPlayInfoList = result.getList();
            if (netPlayInfoList == null) {
                return 0;
            }
            ArrayList<VideoPlayInfoBean> playInfos = new ArrayList<>();

            for (VideoPlayInfoFromServer.VideoPlayInfoResponse infoFromNet : netPlayInfoList) {
                VideoPlayInfoBean local = VideoPlayInfoBean.build(infoFromNet);
                long curPos = local.getCurrentPosition();
                long duration = local.getDuration();
                // 播放进度超过98%视为已看完
                if (duration > 0 && curPos > duration * 0.98f) {
                    local.setHasCompleted(true);
                }
                playInfos.add(local);
            }
            // Stays 0 if anything above threw.
            count = VideoDBManager.getInstance().updateOrInsertVideoPlayInfos(playInfos, true);
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
        }
        LogUtil.logInfo(TAG, " count" + count);
        return count;
    }

    @Override
    public Object run() {
        return syncVideoPlayInfos();
    }

}
