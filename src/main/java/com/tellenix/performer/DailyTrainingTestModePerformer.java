/*
 * Runs a timed daily-training test with submission. getTopicInfo caches trainingInfo, and
 * createTopFunctionView inflates the countdown view; setLoading and onSubmitConfirmed read both,
 * so those two must run first. When loading starts, an unstarted test is marked as in progress,
 * the begin time is stamped, and either the time-up dialog appears or the countdown starts.
 * Submitting stops the timer and posts begin, end and used seconds with the answers. Success shows
 * a versus result or a score dialog whose dismissal finishes the activity, and failure offers a
 * resubmit.
 */
package com.tellenix.performer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.oblelio.views.LoadingDialog;
import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.SubmitDailyTrainResponse;
import com.tellenix.bean.TestPaperItemBean;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.bean.topicInfo.DailyTrainingInfo;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.enumerate.DailyTraningStatus;
import com.tellenix.func.testpaper.TestPaperVersusDetailFragment;
import com.tellenix.net.NetRequestManager;
import com.tellenix.net.rx.RxTransformers;
import com.tellenix.topic.data.TopicDataHelper;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.dialog.DailyTrainScoreDialogFragment;
import com.tellenix.ui.view.Anticlockwise;
import com.tellenix.ui.widget.DialogHelper;
import com.tellenix.util.DateUtil;
import com.tellenix.util.ToastHelper;
import com.tellenix.util.rx.CancelableSubscriber;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 每日特训的答题演奏师
 */
public class DailyTrainingTestModePerformer extends SubmitTopicController {

    /**
     * Also used as the fragment tag when the versus detail fragment is shown.
     */
    public static final String TAG = "DailyTrainingTestModePerformer";
    private final DailyTrainingDoorBell dailyTrainingDoorBell;
    /**
     * The same object as activity, kept typed so the submit callback can check isActivityResumed
     * before showing any dialog.
     */
    private final TrackedActivity baseActivity;
    private Anticlockwise timerView;
    private AlertDialog timeUpDialog;
    /**
     * Assigned only in getTopicInfo; setLoading and isSubmitted dereference it, so they rely on
     * getTopicInfo having run first.
     */
    private DailyTrainingInfo trainingInfo;
    /**
     * Kept so showEmptyState can unsubscribe a submit request that is still pending.
     */
    private Subscription submitSubscription;
    /**
     * Attached only to the score dialog. It ends with RESULT_OK and no data, while the time-up
     * "放弃" path returns the topic info under "DATA1".
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    };

    /**
     * @param activity which activity using this performer;
     */
    public DailyTrainingTestModePerformer(AppCompatActivity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);
        this.dailyTrainingDoorBell = (DailyTrainingDoorBell) this.doorBell;
        // The check comes after super, so the cast below cannot fail; any other host is rejected
        // with a RuntimeException.
        if (!(activity instanceof TrackedActivity)) {
            throw new RuntimeException("activity must extends BaseActivity");
        }
        this.baseActivity = (TrackedActivity) activity;
    }

    private void showTimeUpDialog() {
        // The dialog can't be cancelled, so the user must pick submit, which runs the normal
        // submit flow, or give up. It is kept in timeUpDialog so showEmptyState can clear its
        // dismiss listener.
        timeUpDialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage("时间到，考试结束。")
                .setPositiveButton("交卷", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSubmitConfirmed();
                    }
                })
                .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("DATA1", topicHost.getDoTopicInfo()));
                        activity.finish();
                    }
                })
                .show();
    }

    private void startCountdown(final DailyTrainingInfo info) {
        // The starting value comes from info.obtainRemainTime(), so the countdown reflects time
        // already used rather than the full duration.
        timerView.setRemainTime(info.obtainRemainTime());
        timerView.start();
        timerView.setOnTimeAntiRunningListener(new Anticlockwise.TimeListener() {
            @Override
            public void onTimeUp() {
                Toast.makeText(activity, "考试时间到", Toast.LENGTH_SHORT).show();
                showTimeUpDialog();
            }

            @Override
            public void onTick(long remainMills) {
                // The warning appears only if a tick reports exactly 180000 ms (3 * 60 * 1000); a
                // tick that skips that exact value shows no warning.
                if (remainMills == 3 * 60 * 1000) {
                    ToastHelper.showToast("距离考试结束，还有" + 3 + "分钟", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public List<TopicEntity> loadTopics(long sessionId) {
        String testId = dailyTrainingDoorBell.getTestId();
        return TopicDataHelper.queryDailyTrainingTestById(activity, testId, sessionId);
    }

    @NonNull
    @Override
    public View createTopFunctionView(ViewGroup parent) {
        // Cached in timerView; setLoading, startCountdown and onSubmitConfirmed all use it, so
        // this view has to be created before they run.
        timerView = (Anticlockwise) inflateView(parent, R.layout.view_topic_top_antitimer);
        return timerView;
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> getTopicMap() {
        return TopicDataHelper.fetchNoteBeansByEntities(getContext(), topicHost.getAllTopics());
    }

    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
        if (isLoading) {
            // Only NoStart is moved to Doing; any other status is left alone, so reopening a
            // finished test keeps its status.
            if (trainingInfo.getDailyTraningStatus() == DailyTraningStatus.NoStart) {
                trainingInfo.setDailyTraningStatus(DailyTraningStatus.Doing);
            }
            // Without a list bean, no begin time is set and no countdown starts, so the timer
            // stays idle.
            if (dailyTrainingDoorBell.getListBean() != null) {
                // The begin time is reset to now on each load, and onSubmitConfirmed later
                // measures the used time from it.
                dailyTrainingDoorBell.getListBean().setBeginTime(System.currentTimeMillis());
                DailyTrainingInfo dailyInfo = (DailyTrainingInfo) topicHost.getDoTopicInfo();
                // A test that has already expired shows "已超时" in the timer and goes straight to
                // the time-up dialog instead of counting down.
                if (dailyInfo.calcIsTimeOut()) {
                    timerView.setText("已超时");
                    showTimeUpDialog();
                } else
                    startCountdown(dailyInfo);

            }
        }

    }

    @Override
    public DoTopicInfo getTopicInfo() {
        trainingInfo = TopicDataHelper.getDailyTrainingInfo(activity, dailyTrainingDoorBell);
        return trainingInfo;
    }

    @Override
    protected boolean isSubmitted() {
        // Only a confirmed server success counts as submitted; FinishNotSubmit, which is set while
        // a request is in flight and stays after a failure, does not.
        return trainingInfo.getDailyTraningStatus() == DailyTraningStatus.FinishSubmitSuccess;
    }

    @Override
    protected void onSubmitConfirmed() {
        // The countdown stops first, so time-up cannot fire again while the request runs.
        timerView.stop();

        final LoadingDialog progressDialog = LoadingDialog.show(activity, "正在提交...");
        final DailyTrainingInfo info = (DailyTrainingInfo) topicHost.getDoTopicInfo();
        // The status is set before the request, so a failed submit leaves the test finished but
        // unsubmitted; the success handler raises it to FinishSubmitSuccess.
        info.setDailyTraningStatus(DailyTraningStatus.FinishNotSubmit);
        final TestPaperItemBean listBean = info.getListBean();
        listBean.setEndTime(System.currentTimeMillis());
        // Used time is capped at the paper's allowed duration. Example: allowed 1,800,000 ms,
        // begin 0 and end 2,000,000 give 1,800,000 ms, sent as "1800" after integer division by
        // 1000.
        final long usedMillis = Math.min(listBean.getDurationMillisecond(), listBean.getEndTime() - listBean.getBeginTime());
        final HashMap<String, String> query_params = new HashMap<>();
        // The "df" parameter is added only when the door bell carries a non-empty versus id.
        if (!TextUtils.isEmpty(dailyTrainingDoorBell.getVersusID())) {
            query_params.put("df", dailyTrainingDoorBell.getVersusID());
        }
        submitSubscription = NetRequestManager.submitDailyTraining(dailyTrainingDoorBell.getTestId(),
                            String.valueOf(listBean.getBeginTime()),
                            String.valueOf(listBean.getEndTime()),
                            String.valueOf(usedMillis / 1000),
                            query_params, topicHost.getAllTopics())
                            .compose(RxTransformers.schedulers())
                            .subscribe(new CancelableSubscriber() {

                @SuppressLint("LongLogTag")
                public void handleResponse(SubmitDailyTrainResponse submitDailyTrainResponse) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    info.setDailyTraningStatus(DailyTraningStatus.FinishSubmitSuccess);
                    // The timer text is replaced with the used time and then read back as leftTime
                    // for the score dialog.
                    timerView.setText(DateUtil.formatMillis(usedMillis));
                    // The host's topics are copied into a new list that is handed to the score
                    // dialog.
                    ArrayList<TopicEntity> allEntity = new ArrayList<>(topicHost.getAllTopics());
                    String leftTime = timerView.getText().toString();
                    // When the server flags a versus result, the versus fragment is shown instead
                    // of the score dialog; it gets no dismiss listener, so this path does not
                    // finish the activity.
                    if (submitDailyTrainResponse.isIsShowPK()) {
                        TestPaperVersusDetailFragment fragment = TestPaperVersusDetailFragment.newInstance(submitDailyTrainResponse);
                        // Dialogs are shown only while the activity is resumed; otherwise the
                        // result is not displayed, though the status and the toast still update.
                        if (DailyTrainingTestModePerformer.this.baseActivity.isActivityResumed()) {
                            fragment.show(activity.getSupportFragmentManager(), TAG);
                        }
                    } else {
                        final DailyTrainScoreDialogFragment scoreDialog = DailyTrainScoreDialogFragment.newInstance(
                                        submitDailyTrainResponse, trainingInfo, doorBell, allEntity, leftTime);
                        scoreDialog.setOnDismissListener(dismissListener);
                        if (DailyTrainingTestModePerformer.this.baseActivity.isActivityResumed()) {
                            scoreDialog.showIn(activity);
                        }
                    }
                    ToastHelper.showToastLength("提交成功", true);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // After base handling, the loading dialog closes and a confirm dialog offers
                    // "重新提交". That button reruns onSubmitConfirmed in full, with a new end time
                    // and a new request.
                    super.onError(e);
                    progressDialog.dismiss();

                    DialogHelper.createConfirmDialog(
                                activity, "提示", "提交失败，请稍后重试", "重新提交", "取消",
                                new Runnable() {
                        @Override
                        public void run() {
                            onSubmitConfirmed();
                        }
                    });

                }

                @SuppressLint("LongLogTag")
                @Override
                public void onNext(Object data) {
                    // Each emitted item is cast to SubmitDailyTrainResponse and handled as a
                    // successful submit.
                    handleResponse((SubmitDailyTrainResponse) data);
                }
            });

    }

    @Override
    public boolean canRestart() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showEmptyState() {
        super.showEmptyState();
        // Any pending submit is unsubscribed so its callbacks stop, and then the timer is
        // released.
        if (submitSubscription != null) submitSubscription.unsubscribe();
        if (timerView != null) {
            timerView.release();
        }
        if (timeUpDialog != null) {
            timeUpDialog.setOnDismissListener(null);
        }
    }
}
