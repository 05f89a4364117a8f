/*
 * Feedback form whose six checkboxes add or remove their own labels in a tag set through
 * onCheckedChanged. Submitting is allowed only when at least one tag is selected. It then builds a
 * JSON payload from the tags, the advice text, the email, the app version, the package name and
 * the login name, and runs SubmitFeedbackTask. The task toasts the outcome and then runs a weakly
 * held callback that finishes the activity. Cancel finishes the activity without sending anything.
 */
package com.tellenix.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.contract.util.ToastUtil;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.async.InfiniteAsyncTask;
import com.tellenix.net.async.LoadingAsyncTask;
import com.tellenix.net.sync.SubmitAdviceTask;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.util.AppVersionUtil;
import com.tellenix.util.DeviceUtil2;
import com.tellenix.util.StatusBarUtil;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈界面，提交后退出
 */

public class SoftFeedbackActivity extends TrackedActivity implements CompoundButton.OnCheckedChangeListener{

    /**
     * Each checkbox's visible text becomes the tag value, so changing a label in the layout
     * changes what is submitted.
     */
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
    @BindView(R.id.et_email)
    AppCompatEditText mEtEmail;
    @BindView(R.id.et_advice)
    AppCompatEditText mEtAdvice;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.ll_softFeedBack)
    LinearLayout ll_softFeedBack;

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,SoftFeedbackActivity.class));
    }

    /**
     * Holds the labels of the checked boxes. Because it is a HashSet, labels cannot repeat and
     * their order in the joined string is not fixed.
     */
    private final Set<String> selectedTags = new HashSet<String>();

    /**
     * Assembles the payload. The tags are comma-joined, so the labels "A" and "B" give "A,B" or
     * "B,A". A JSONException is only printed, and whatever keys were already added are still sent.
     */
    public void submitFeedback() {

        JSONObject result = new JSONObject();
        try {
            result.put("evaluateTags", StringUtils.join(selectedTags, ','));
            result.put("evaluateContent", mEtAdvice.getText().toString());
            result.put("apkVersionName", AppVersionUtil.getVersionName(this));
            result.put("email", mEtEmail.getText().toString());
            result.put("appId", DeviceUtil2.getPackageName(this));
            // The phone-number key carries the current login name.
            result.put("phoneNumber", UserInfoManager.getInstance(getApplicationContext()).getLoginName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The task is registered so it is cancelled when the activity is destroyed.
        InfiniteAsyncTask<Void, Void, Boolean> task = new SubmitFeedbackTask(this, result.toString(), finishCallback).startWork();
        getOnDestoryCencelHelper().add(task);
    }


    /**
     * This activity field holds the only strong reference to the callback, while the task keeps
     * just a weak one, so the callback lives exactly as long as the activity does.
     */
    private final Runnable finishCallback = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * 提交反馈信息
     */
    private static final class SubmitFeedbackTask extends LoadingAsyncTask<Void, Void, Boolean> {
        /**
         * The context is held strongly and used for the result toasts.
         */
        @SuppressLint("StaticFieldLeak")
        private final Context context;
        private final String content;
        /**
         * A weak reference, so the pending task does not keep the finish callback alive by itself.
         */
        private final WeakReference<Runnable> callbackRef;

        SubmitFeedbackTask(Context context, String content, Runnable callback) {
            super(context, "正在提交...");
            this.context = context;
            this.content = content;
            this.callbackRef = new WeakReference<>(callback);
        }

        /**
         * Sends the JSON content and the login name through SubmitAdviceTask, using the base
         * task's context, and returns its Boolean result.
         */
        protected Boolean submitInBackground(Void... v) {
            return new SubmitAdviceTask(mContext, content, UserInfoManager.getInstance(mContext).getLoginName()).submit();
        }

        protected void onSubmitResult(Boolean success) {
            // A null result is treated as a failure, the same as false.
            if (success != null && success) {
                ToastUtil.show(context, "反馈成功，感谢您的支持");
            } else {
                ToastUtil.show(context, "反馈失败，请稍后再试");
            }

            // The callback runs after either outcome, so the form closes whether or not the
            // submission succeeded.
            if (callbackRef.get() != null) {
                callbackRef.get().run();
            }
        }

        @Override
        protected Boolean doInSubThread(Void... params) {
            return submitInBackground(params);
        }

        @Override
        protected void onFinish(Boolean result) {
            onSubmitResult(result);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the button's current state, which matches the isChecked argument, and adds or
        // removes that checkbox's label.
        if(buttonView.isChecked()) {
            selectedTags.add(buttonView.getText().toString());
        } else {
            selectedTags.remove(buttonView.getText().toString());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_softfeedback);

        // Sets a fully opaque black status bar; the colour is in ARGB form.
        StatusBarUtil.setStatusBarColor(this, 0xFF000000);

        // Binding happens after setContentView, and the listeners set below need the bound fields.
        ButterKnife.bind(this);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCheckbox1.setOnCheckedChangeListener(this);
        mCheckbox2.setOnCheckedChangeListener(this);
        mCheckbox3.setOnCheckedChangeListener(this);
        mCheckbox4.setOnCheckedChangeListener(this);
        mCheckbox5.setOnCheckedChangeListener(this);
        mCheckbox6.setOnCheckedChangeListener(this);

    }

    @OnClick(R.id.tv_submit)
    public void onclick(){

        // With no tag selected, a toast asks the user to rate the app and nothing is submitted.
        if(selectedTags.isEmpty()){
            ToastHelper.showCustomToast("请对软件进行评价", Toast.LENGTH_SHORT);
        } else {
            submitFeedback();
        }

    }

}
