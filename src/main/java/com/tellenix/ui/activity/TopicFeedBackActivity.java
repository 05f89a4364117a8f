/*
 * Collects a report about one question: the user ticks one or more error-type checkboxes, may type
 * extra text, and submits. Each toggle adds or removes its box's label in selectedTags. Submit
 * refuses an empty set; otherwise it packs the tags, text, app version, question id and login name
 * into JSON and hands them to FeedbackSubmitTask. The task submits off the main thread, shows a
 * toast for the outcome, then runs finishAction, so the screen closes after success or failure.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.global.UserInfoManager;
import com.tellenix.net.async.LoadingAsyncTask;
import com.tellenix.net.sync.SubmitAdviceTask;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.util.AppVersionUtil;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicFeedBackActivity extends TrackedActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.checkbox1)
    AppCompatCheckBox mCheckbox1;
    @BindView(R.id.checkbox2)
    AppCompatCheckBox mCheckbox2;
    @BindView(R.id.checkbox3)
    AppCompatCheckBox mCheckbox3;
    @BindView(R.id.checkbox4)
    AppCompatCheckBox mCheckbox4;
    @BindView(R.id.checkbox5)
    AppCompatCheckBox mCheckbox5;
    @BindView(R.id.checkbox6)
    AppCompatCheckBox mCheckbox6;
    @BindView(R.id.et_advice)
    AppCompatEditText mEtAdvice;
    /**
     * Read from the intent in onCreate; 0 when the caller gave no questionId extra.
     */
    private long questionId;

    /**
     * Pass the id of the question being reported; it is sent both as a JSON field and as the
     * task's separate id text.
     */
    public static void start(Context context, long questionId) {
        Intent intent = new Intent(context, TopicFeedBackActivity.class);
        intent.putExtra("questionId", questionId);
        context.startActivity(intent);
    }

    /**
     * 提交反馈信息
     */
    public void submitFeedback() {
        JSONObject param = new JSONObject();
        try {
            // Tags are joined with commas in HashSet order, which need not follow the checkbox
            // order: ticked labels A and B may give "B,A".
            param.put("evaluateTags", StringUtils.join(selectedTags, ','));
            param.put("evaluateContent", mEtAdvice.getText().toString());
            param.put("apkVersionName", AppVersionUtil.getVersionName(this));
            param.put("questionId", questionId);
            param.put("phoneNumber", UserInfoManager.getInstance(getApplicationContext()).getLoginName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // finishAction closes this screen once the result toast has been shown.
        new FeedbackSubmitTask(this, String.valueOf(questionId), param.toString(), finishAction).startWork();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The label text is the tag, so two boxes with the same label share one entry and
        // unticking either removes it.
        if (compoundButton.isChecked()) {
            selectedTags.add(compoundButton.getText().toString());
        } else {
            selectedTags.remove(compoundButton.getText().toString());
        }
    }

    /**
     * Field initialisers run before onCreate, so both fields are ready before any listener fires.
     */
    private final Set<String> selectedTags = new HashSet<>();
    /**
     * Kept as a field so the callback the task holds only weakly stays reachable as long as this
     * activity does.
     */
    private final Runnable finishAction = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topicfeedback);
        ButterKnife.bind(this);
        questionId = getIntent().getLongExtra("questionId", 0);
        // All six boxes report to onCheckedChanged, the only code that fills selectedTags.
        mCheckbox1.setOnCheckedChangeListener(this);
        mCheckbox2.setOnCheckedChangeListener(this);
        mCheckbox3.setOnCheckedChangeListener(this);
        mCheckbox4.setOnCheckedChangeListener(this);
        mCheckbox5.setOnCheckedChangeListener(this);
        mCheckbox6.setOnCheckedChangeListener(this);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Connected to the submit view by the view binding, which passes taps through a debouncing
     * listener.
     */
    @OnClick(R.id.tv_submit)
    public void onclick() {
        if (selectedTags.isEmpty()) {
            ToastHelper.showCustomToast("请选择错误类型", Toast.LENGTH_SHORT);
        } else {
            submitFeedback();
        }
    }


    /**
     * Static, so the task holds no implicit reference to the activity; its link back is the weakly
     * held callback.
     */
    private static class FeedbackSubmitTask extends LoadingAsyncTask {
        private String questionIdText;
        private String contentJson;
        private final WeakReference<Runnable> onDone;

        public FeedbackSubmitTask(Context context, String questionIdText, String contentJson, Runnable onDone) {
            super(context, "正在提交...");
            this.questionIdText = questionIdText;
            this.contentJson = contentJson;
            this.onDone = new WeakReference<>(onDone);
        }

        /**
         * Runs on the worker thread through doInSubThread; SubmitAdviceTask gets the id text, the
         * JSON and the username, and its boolean becomes the task's result.
         */
        protected Boolean submitInBackground(Void... voids) {
            return new SubmitAdviceTask(mContext, questionIdText, contentJson, UserInfoManager.getInstance(mContext).getUsername2()).submit();
        }

        /**
         * A null result counts as failure, just like false; the callback runs after either toast.
         */
        protected void onResult(Boolean result) {
            if (result != null && result) {
                ToastHelper.showToastNow("反馈成功，感谢您的支持", Toast.LENGTH_SHORT);
            } else {
                ToastHelper.showToastNow("提交失败，请稍后再试", Toast.LENGTH_SHORT);
            }
            // If the activity and its finishAction have already been collected, only the toast
            // appears.
            if (onDone.get() != null) {
                onDone.get().run();
            }
        }

        @Override
        protected Object doInSubThread(Object[] params) {
            // Connects the base class's untyped hooks to the typed methods above.
            return submitInBackground((Void[]) params);
        }

        @Override
        protected void onFinish(Object result) {
            onResult((Boolean) result);
        }
    }
}
