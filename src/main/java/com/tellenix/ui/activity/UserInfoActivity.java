/*
 * Shows the signed-in user's account, nickname and gender, lets the user change the nickname and
 * gender through dialogs, and sends both to the server in one form post. onCreate binds the views
 * and then calls initViews, which copies the current values from the user-info manager into the
 * gender and nickname fields and the labels. Each dialog edit updates those fields and then calls
 * updateSubmitVisibility, which shows the submit button only while either field differs from the
 * stored value. Submitting runs ModifyInfoTask off the main thread. On code 1 the stored user info
 * is updated and the page closes; any other code reloads the stored values into the page.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellenix.bean.Code;
import com.tellenix.global.GlobalApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.net.async.InfiniteAsyncTask;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.widget.UserIcon;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;
import com.tellenix.util.TextStyler;
import com.tellenix.util.ToastHelper;
import com.tellenix.util.ui.ActivityUtils;
import com.tellenix.util.ui.LoadingProgressDialog;
import com.xinghengedu.escode.R;

import okhttp3.FormBody;

/**
 * 个人信息页
 */
@Route(name = "用户信息", path = "/user/modify")
public class UserInfoActivity extends TrackedActivity {
    @BindView(R.id.toolbar_userinfo)
    Toolbar mToolbarUserinfo;
    @BindView(R.id.rl_user_icon)
    RelativeLayout mRlUserIcon;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.rl_account)
    RelativeLayout mRlAccount;
    @BindView(R.id.tv_username)
    TextView mTvUserName;
    @BindView(R.id.rl_nickname)
    RelativeLayout mRlNickname;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.rl_gender)
    RelativeLayout mRlGender;
    @BindView(R.id.rl_update_password)
    RelativeLayout mRlUpdatePassword;
    @BindView(R.id.user_icon)
    UserIcon mUserIcon;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;

    /**
     * Pending gender index. It is compared with the stored index to decide whether submit is
     * shown, and it is posted as a decimal string.
     */
    private int gender;
    /**
     * Pending nickname. It can be empty when the stored name is empty, even though the label then
     * shows a placeholder.
     */
    private String nickname;


    /**
     * No extras are passed; everything shown is read from the user-info manager.
     */
    public static void start(Context context){
        Intent starter = new Intent(context, UserInfoActivity.class);
        context.startActivity(starter);
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound toolbar and icon fields.
     */
    private void initViews() {

        mToolbarUserinfo.setTitle(TextStyler.colorText("个人信息", Color.BLACK));
        setSupportActionBar(mToolbarUserinfo);

        mToolbarUserinfo.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Results of activities the icon widget starts come back through onActivityResult, which
        // forwards them to this widget.
        mUserIcon.setActivity(this);

        bindUserInfo();
    }

    /**
     * Overwrites both pending fields from stored data, which discards any unsaved edits.
     * handleResult calls it after a failed submit so the page matches what is stored again.
     */
    private void bindUserInfo() {
        UserInfoManager userInfoManager = GlobalApplication.getUserInfoManager();
        nickname = userInfoManager.getName();
        gender = userInfoManager.getGenderIndex();
        mTvAccount.setText(userInfoManager.getLoginName());
        mTvGender.setText(userInfoManager.getGender().getDesc());
        // The placeholder is only shown in the label; the nickname field keeps the empty value, so
        // updateSubmitVisibility sees no change.
        mTvUserName.setText(TextUtils.isEmpty(userInfoManager.getName())
                ? "请添加" : userInfoManager.getName());
    }

    /**
     * The positive button gets its listener after show() instead of through the builder, because a
     * builder listener would close the dialog even when validation fails.
     */
    private void showNicknameDialog() {
        final EditText editText = new EditText(this);
        editText.setSingleLine();
        editText.setText(nickname);
        // The input is capped at 20 characters; with the minimum of 2 below, accepted names are 2
        // to 20 characters after trimming.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        editText.setBackgroundColor(Color.TRANSPARENT);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(editText, ActivityUtils.dp2px(this, 30), ActivityUtils.dp2px(this, 10), ActivityUtils.dp2px(this, 20), ActivityUtils.dp2px(this, 10))
                .setMessage("请输入新的昵称")
                .setPositiveButton("修改", null)
                .setNegativeButton(R.string.cancle, null).show();

        // getButton only returns the button once the dialog is shown, so this call has to come
        // after show().
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Outer spaces are trimmed and inner spaces are rejected below. For example, "  ab
                // " is accepted as "ab", while "a b" is refused.
                String nickName = editText.getText().toString().trim();

                if (TextUtils.isEmpty(nickName)) {
                    ToastHelper.showToast("用户名不能为空", Toast.LENGTH_SHORT);
                } else if (nickName.length() < 2) {
                    ToastHelper.showToast("长度过短", Toast.LENGTH_SHORT);
                } else if (nickName.contains(" ")) {
                    ToastHelper.showToast("用户名不能含有空格", Toast.LENGTH_SHORT);
                } else {
                    // Only the label and the pending field change here; nothing is sent until
                    // submit is tapped.
                    mTvUserName.setText(nickName);
                    UserInfoActivity.this.nickname = nickName;
                    dialog.dismiss();
                    updateSubmitVisibility();
                }
            }
        });
    }


    /**
     * 提交修改
     */
    private void submitChanges() {
        // No arguments are passed; the task reads gender and nickname from the activity fields
        // when the request is built.
        final InfiniteAsyncTask work = new ModifyInfoTask().startWork();
        getOnDestoryCencelHelper().add(work);
    }

    /**
     * A non-static inner class, so it can read the pending fields and call finish and
     * bindUserInfo. It yields the server's result code, or -1 on any failure.
     */
    public class ModifyInfoTask extends InfiniteAsyncTask<String, Integer, Integer> {
        LoadingProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // The loading dialog is dismissed first thing in handleResult, whatever the outcome.
            progressDialog = new LoadingProgressDialog(mActivity);
            progressDialog.showMessage("正在修改...");
        }

        @Override
        protected Integer doInBackground(String[] params) {
            return requestModify(params);
        }

        /**
         * 通过网络发送修改请求
         */
        protected Integer requestModify(String[] params) {
            Integer code;
            try {
                FormBody.Builder builder = new FormBody.Builder();
                UserInfoManager userInfoManager = UserInfoManager.getInstance();

                // Sends the login name, the device id, the gender as text (index 1 becomes "1")
                // and the pending nickname.
                builder
                        .add("username", userInfoManager.getLoginName())
                        .add("phoneId", userInfoManager.getUniqueDeviceId())
                        .add("gender", gender+"")
                        .add("name", UserInfoActivity.this.nickname);

                String result = NetUtil.getDefaultInstance().postForm(
                        ApiUrls.getModifyInfoUrl(), builder);

                LogUtil.logInfo(UserInfoActivity.class, result);
                // -1 is passed as the fallback code for the response.
                code = Code.getCode(result, -1);

            } catch (Exception e) {
                // Every exception (network, parsing or a missing value) becomes -1, which
                // handleResult treats as a generic failure.
                code = -1;
                LogUtil.logInfo(UserInfoActivity.class, e);
            }

            return code;
        }

        @Override
        protected void onPostExecute(Integer code) {
            handleResult(code);
        }


        /**
         * 处理修改结果
         *
         * @param code 错误码
         */
        protected void handleResult(Integer code) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Guards the switch below, which would throw a NullPointerException when unboxing a
            // null code.
            if (code == null) {
                code = -1;
            }

            switch (code) {
                // The pending values are written into the stored UserInfo and saved back before
                // the page closes, so reopening it shows the new values.
                case 1:
                    UserInfoManager userInfoManager = UserInfoManager.getInstance();
                    UserInfo userInfo = userInfoManager.getUserInfo();
                    userInfo.setGender(gender);
                    userInfo.setName(nickname);
                    userInfoManager.setUserInfo(userInfo);
                    finish();
                    break;
                // Code 19 and the default case differ only in their message. Both reload the
                // stored values, which drops the edits, and updateSubmitVisibility then hides the
                // button because nothing differs any more.
                case 19:
                    ToastHelper.showToast("昵称重复，请更换昵称后重试", Toast.LENGTH_SHORT);
                    bindUserInfo();
                    updateSubmitVisibility();
                    break;
                default:
                    ToastHelper.showToast("修改失败，请稍候再试", Toast.LENGTH_SHORT);
                    bindUserInfo();
                    updateSubmitVisibility();
                    break;
            }
        }
    }

    /**
     * 更新提交按钮的显示
     * 当信息发生改变的时候显示
     */
    private void updateSubmitVisibility() {
        // For example, with stored gender 1 and name "ab", picking "女" sets gender to 0 and shows
        // the button, and picking "男" again hides it. TextUtils.equals also treats two nulls as
        // equal.
        if (gender != GlobalApplication.getUserInfoManager().getGenderIndex()
                || !TextUtils.equals(this.nickname, GlobalApplication.getUserInfoManager().getName())) {
            mBtnSubmit.setVisibility(View.VISIBLE);
        } else {
            mBtnSubmit.setVisibility(View.GONE);
        }
    }

    public void showGenderDialog() {
        new AlertDialog.Builder(this)
                .setTitle("性别")
                .setItems(new CharSequence[]{"男", "女"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // item 0 maps to gender 1, item 1 to gender 0
                        final int result = 1 - which;
                        if (UserInfoActivity.this.gender != result) {
                            UserInfoActivity.this.gender = result;
                        }
                        // The label is taken from the pending gender rather than from the tapped
                        // item text, so it always matches what will be posted.
                        mTvGender.setText(UserInfoManager.Gender.getGender(gender).getDesc());
                        dialog.dismiss();
                        updateSubmitVisibility();
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to the icon widget before the superclass sees the result.
        mUserIcon.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles every view wired in the binding class. The icon row delegates to the icon widget's
     * own click handling.
     */
    @OnClick({R.id.rl_user_icon, R.id.rl_account, R.id.rl_nickname, R.id.rl_gender, R.id.rl_update_password, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_user_icon:
                mUserIcon.performClick();
                break;
            case R.id.rl_account:
                break;
            case R.id.rl_nickname:
                showNicknameDialog();
                break;
            case R.id.rl_gender:
                showGenderDialog();
                break;
            case R.id.rl_update_password:
                ModifyPasswordActivity.start(this);
                break;
            case R.id.btn_submit:
                submitChanges();
                break;
        }
    }
}
