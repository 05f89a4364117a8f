/*
 * Clears the answers of one zone in a given topic mode on the server, syncs that zone's answers,
 * and then saves emptied answers locally. onPreExecute shows a loading dialog, and doInBackground
 * calls resetRemote, then TopicDataHelper.syncZoneAnswers, with the local save in a finally block.
 * onPostExecute dismisses the dialog, drops the references the task held, and calls the subclass's
 * onResetFinished.
 */
package com.tellenix.net.async;

import android.content.Context;
import android.text.TextUtils;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.data.topic.TopicDataOperator;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.global.GlobalApplication;
import com.tellenix.topic.data.TopicDataHelper;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ui.LoadingProgressDialog;

import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重新做题的任务(服务端和本地都要清除)
 */
public abstract class ResetScheduleTask extends InfiniteAsyncTask {
    public static final String TAG = "ResetTestAndPracticeScheduleTask";
    private Context context;
    private List<TopicEntity> topics;
    private LoadingProgressDialog progressDialog;
    private DoTopicInfo topicInfo;
    private TopicMode mode;

    public ResetScheduleTask(final Context context, final List<TopicEntity> topics, final DoTopicInfo topicInfo, final TopicMode mode) {
        this.context = context;
        this.topics = topics;
        this.topicInfo = topicInfo;
        this.mode = mode;
    }

    /**
     * Sends nothing and returns false when no user is logged in; otherwise it succeeds only when
     * the reply's ret field is exactly "true", and a reply that is not JSON throws.
     */
    private boolean resetRemote(String zoneId) throws JSONException {
        boolean isSuccess = false;
        if (GlobalApplication.getUserInfoManager().isLoggedIn()) {
            FormBody body = new FormBody.Builder()
                    .add("username", GlobalApplication.getUserInfoManager().getLoginName())
                    .add("productType", GlobalApplication.getAppProduct().getProductType())
                    .add("charpterId", zoneId)
                    .add("type", String.valueOf(mode.getLocalId()))
                    .build();

            String url = "http://www.appvendor.example/webq/resetans.do";
            String sync = NetUtil.getDefaultInstance().post(url, body);
            if (!TextUtils.isEmpty(sync)) {
                JSONObject object = new JSONObject(sync);
                String ret = object.optString("ret", "");
                if(!TextUtils.isEmpty(ret)){
                    isSuccess = TextUtils.equals(ret, "true");
                }
            }
        }
        return isSuccess;
    }

    protected abstract void onResetFinished();

    @Override
    protected Object doInBackground(final Object... params) {
        // Also passed to the local save, which therefore learns whether the server reset
        // succeeded.
        boolean success = false;

        try {
            success = resetRemote(topicInfo.getZoneId());
            TopicDataHelper.syncZoneAnswers(topicInfo, mode);
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
            // The finally block still runs before this return, so the local answers are emptied
            // even after a failure.
            return false;
        } finally {
            // Gets false if resetRemote threw, but true if the server reset succeeded and only the
            // later sync threw.
            TopicDataOperator.saveEmptiedAnswers(context, topics, mode, success);
        }
        return success;
    }

    @Override
    protected void onPostExecute(final Object o) {
        // The background result is not read here, so onResetFinished fires the same way after
        // success or failure.
        progressDialog.dismiss();
        progressDialog = null;
        // Clearing the context and data lists releases them once the task is done.
        context = null;
        topics = null;
        topicInfo = null;
        onResetFinished();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new LoadingProgressDialog(context);
        progressDialog.showMessage("正在清除云端数据...");
    }
}
