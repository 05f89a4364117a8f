/*
 * Runs an extract-mode test with a count-up timer and submission. loadTopics blocks on an API call
 * for the chapter's paper, stores the result on the host's ExtractModeInfo and loads the listed
 * topics. Submitting pauses the timer and starts a SubmitTask. The task stamps the end time and
 * submits the paper in the background, then marks the info submitted on success and shows a score
 * dialog or finishes the activity. showEmptyState cancels a running task.
 */
package com.tellenix.performer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.ExtractModeChapterInfoBean;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.ExtractModeDoorBell;
import com.tellenix.bean.topicInfo.DailyTrainingInfo;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.bean.topicInfo.ExtractModeInfo;
import com.tellenix.data.topic.TopicDataOperator;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.net.async.LoadingAsyncTask;
import com.tellenix.topic.data.TopicDataHelper;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.dialog.ScoreDialogFragment;
import com.tellenix.ui.widget.TopicTimer;
import com.tellenix.util.LogUtil;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 抽屉模式的题库界面
 */
public class ExtractModePerformer extends SubmitTopicController {

    /**
     * 当前页面的计时器
     */
    private TopicTimer timer;

    protected TopicTimer getTimer() {
        return timer;
    }

    private SubmitTask submitTask;
    private final ExtractModeDoorBell extractModeDoorBell;
    /**
     * Kept typed so SubmitTask.onFinish can check isActivityResumed before showing the score
     * dialog.
     */
    private final TrackedActivity baseActivity;

    public ExtractModePerformer(AppCompatActivity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);
        this.extractModeDoorBell = (ExtractModeDoorBell) this.doorBell;
        // Any host that is not a TrackedActivity fails here with a RuntimeException.
        if (!(activity instanceof TrackedActivity)) {
            throw new RuntimeException("activity must extends BaseActivity");
        }
        this.baseActivity = (TrackedActivity) activity;
    }

    @Override
    public List<TopicEntity> loadTopics(long sessionId) {

        try {
            // The request runs synchronously with the product type, user name, chapter id and
            // class id, so this method blocks until the server answers.
            final ExtractModeChapterInfoBean body = ServiceFactory.createApiService()
                    .updateExtractModeChapterInfo(AppProductManager.getInstance().getCurrentAppProduct2().getProductType(),
                            UserInfoManager.getInstance().getUsername2(),
                            extractModeDoorBell.getChapterId(),
                            extractModeDoorBell.getClassId()
                    ).execute()
                    .body();

            final ExtractModeInfo extractModeInfo = (ExtractModeInfo) topicHost.getDoTopicInfo();
            // The paper info is kept on the host's topic info because SubmitTask later reads the
            // test id from it.
            extractModeInfo.setModeInfo(body);

            final List<TopicEntity> topicEntities = TopicDataOperator.loadTopicsByIds(
                    null, body.getQuestions(), TopicMode.ExtractMode, sessionId);

            // On a restart, the submitted flag and the info are reset and the topics' answers are
            // saved empty, so earlier answers don't carry over.
            if (extractModeDoorBell.isReStart()) {
                extractModeInfo.setHasSubmit(false);
                extractModeInfo.reset();
                TopicDataOperator.saveEmptiedAnswers(activity, topicEntities,
                        extractModeDoorBell.getTopicMode(), false);
            }

            return topicEntities;
        } catch (IOException e) {
            LogUtil.logInfo("ExtractModePerformer", e);
        }
        return null;
    }

    @NonNull
    @Override
    public View createTopFunctionView(ViewGroup parent) {
        timer = (TopicTimer) inflateView(parent, R.layout.view_topic_top_timer);
        return timer;
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> getTopicMap() {
        return TopicDataHelper.fetchNoteBeansByEntities(getContext(), topicHost.getAllTopics());
    }

    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
        if (isLoading) {
            // Each load resumes and shows the timer; no stored elapsed time is restored first,
            // unlike exam mode.
            getTimer().resume();
            setTimerVisible(true);

        }

    }

    @Override
    public DoTopicInfo getTopicInfo() {
        return TopicDataHelper.getExtractModeInfo(extractModeDoorBell);
    }

    protected void setTimerVisible(boolean isVisible){
        if (getTimer() != null) {
            getTimer().setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        ((DailyTrainingInfo) topicHost.getDoTopicInfo()).getListBean().setBeginTime(System.currentTimeMillis());

        // After the base refresh, the timer restarts from zero and is shown.
        getTimer().reset();
        setTimerVisible(true);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    protected void onSubmitConfirmed() {
        // Each confirm creates a new task, and the field keeps only the latest one for
        // showEmptyState to cancel.
        submitTask = new SubmitTask(activity, "正在提交...");
        submitTask.startWork();
        getTimer().pause();

    }

    @Override
    public boolean canRestart() {
        return false;
    }

    @Override
    public void showEmptyState() {
        super.showEmptyState();
        if (submitTask != null) submitTask.cancel();
    }


    public class SubmitTask extends LoadingAsyncTask {
        /**
         * Stays R.string.dt_nocode until the background submit returns its own message resource,
         * and onFinish reads it as the outcome.
         */
        @StringRes
        private int messageRes = R.string.dt_nocode;

        public SubmitTask(Context context, CharSequence loadingText) {
            super(context, loadingText);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Object doInSubThread(Object[] params) {
            SystemClock.sleep(500);

            final ExtractModeInfo topicInfo = (ExtractModeInfo) topicHost.getDoTopicInfo();
            // The end time is stamped on the worker thread just before the paper is submitted.
            topicInfo.setEndTime(System.currentTimeMillis());
            final List<TopicEntity> data = topicHost.getAllTopics();


            // The helper returns a string resource id; that id is both the task result and the
            // flag onFinish checks for success.
            messageRes = TopicDataHelper.submitExtractModePaper(activity,
                    topicInfo.getModeInfo().getTest().getTestId(),
                    data,
                    topicInfo);

            return messageRes;
        }

        @Override
        protected void onFinish(Object result) {
            final ExtractModeInfo info = (ExtractModeInfo) topicHost.getDoTopicInfo();
            // Only dt_code1_success sets the submitted flag; any other resource is still shown as
            // the toast text.
            if (messageRes == R.string.dt_code1_success) {
                info.setHasSubmit(true);
            }
            ToastHelper.showToast(activity.getString(messageRes), Toast.LENGTH_SHORT);
            final ScoreDialogFragment.OnSureClickListener callback = new ScoreDialogFragment.OnSureClickListener() {
                @Override
                public void onSureClick() {

                    // The activity finishes with RESULT_OK and returns the updated info under
                    // "DATA1".
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("DATA1", info));
                    activity.finish();
                }
            };

            // While the activity is resumed, the score dialog uses the timer text and the sure
            // click finishes with the info under "DATA1". Otherwise the activity finishes at once
            // after a successful submit, and stays open after a failed one.
            if (ExtractModePerformer.this.baseActivity.isActivityResumed()) {
                showScoreDialog(getTimer().getText().toString()).setOnSureClickListener(callback);
            } else if (messageRes == R.string.dt_code1_success) {
                ToastHelper.showToastLength("提交成功", true);
                callback.onSureClick();
            }
        }
    }

    public static final String TAG = "ExtractModePerformer";
}
