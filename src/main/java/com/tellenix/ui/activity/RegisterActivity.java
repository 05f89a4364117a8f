/*
 * Runs phone-number registration: the user enters a phone number, an SMS or voice verification
 * code and a password, the input is checked locally, SMSSDK verifies the code, and only after
 * SMSSDK reports success is a registration request sent with the MD5 of the password. onCreate
 * binds the views, wires the field listeners in initViews, then registers one EventHandler whose
 * callbacks are moved to the UI thread and dispatched by event type. The send-code and register
 * paths both show mLoadingDialog, which the handler dismisses on each reply. On success the
 * activity finishes with RESULT_REGISTERED and the username and plain password as extras.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblelio.views.LoadingDialog;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.UserLoginTask;
import com.tellenix.net.UserRegisterTask;
import com.tellenix.net.async.InfiniteAsyncTask;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.dialog.ChatWithServiceDialog;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.EncryptUtil;
import com.tellenix.util.TextStyler;
import com.tellenix.util.ToastHelper;
import com.tellenix.util.ui.ActivityUtils;
import com.tellenix.util.ui.CountDownButtonHelper;
import com.xinghengedu.escode.R;

import org.json.JSONObject;

/**
 * 注册页面
 */
@Route(path = "/basic_function/register", name = "用户注册页面")
public class RegisterActivity extends TrackedActivity {
    /**
     * 成功注册后关闭页面,跳转此界面setResult(RESULT_REGISTERED)
     */
    public static final int RESULT_REGISTERED = 200;
    /**
     * Country code passed to every SMSSDK call in this class, so only numbers under this code are
     * handled.
     */
    public static final String COUNTRY_CODE = "86";
    @BindView(R.id.acet_register_user)
    AppCompatEditText mEtRegisterUser;
    @BindView(R.id.acet_register_identify)
    AppCompatEditText mEtRegisterIdentify;
    @BindView(R.id.acet_register_pwd)
    AppCompatEditText mEtRegisterPwd;
    @BindView(R.id.btn_register)
    Button mRegisterBtn;
    @BindView(R.id.btn_identify)
    Button mIdentify;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.til_register_user)
    TextInputLayout mTilRegisterUser;
    @BindView(R.id.til_register_identify)
    TextInputLayout mTilRegisterIdentify;
    @BindView(R.id.til_register_pwd)
    TextInputLayout mTilRegisterPwd;
    @BindView(R.id.tv_voice)
    TextView tvVoice;

    /**
     * Countdown on the SMS button, replaced on each startCountDown and cleared by cancelCountDown.
     */
    private CountDownButtonHelper mCountDownTimer;
    /**
     * Kept so onDestroy can unregister the same instance that registerSmsEvent registered.
     */
    private EventHandler mEventHandler;
    /**
     * Last loading dialog shown; handleEvent dismisses it when an SMSSDK reply arrives.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Counts SMS-button taps that passed the phone check. Example: taps one and two send SMS
     * (count 0 and 1), tap three shows the voice-code dialog instead (count 2), and tap four
     * onward sends SMS again because the count has moved past 2.
     */
    private int mSendCount = 0;

    private void initViews() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so it does not stay open over the screen the activity
                // returns to.
                ActivityUtils.hideSoftInput(RegisterActivity.this);
                RegisterActivity.this.mActivity.finish();
            }
        });
        final AppCompatEditText etRegisterUser = mEtRegisterUser;
        etRegisterUser.requestFocus();
        // Prefills from the "phoneNumber" extra set by start(), used only when
        // CollectionUtils2.isPhoneNumber accepts it; otherwise the field stays empty.
        String defaultPhone = getIntent().getStringExtra("phoneNumber");
        if (CollectionUtils2.isPhoneNumber(defaultPhone)) {
            etRegisterUser.setText(defaultPhone.trim());
        }

        // Focusing or editing a field clears the error that onRegisterClick or
        // onSendVerifyCodeClick may have put on its layout.
        etRegisterUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTilRegisterUser.setErrorEnabled(false);
                }
            }
        });
        etRegisterUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilRegisterUser.setErrorEnabled(false);
            }
        });
        mEtRegisterIdentify.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTilRegisterIdentify.setErrorEnabled(false);
                }
            }
        });
        mEtRegisterIdentify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilRegisterIdentify.setErrorEnabled(false);
            }
        });

        mEtRegisterPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTilRegisterPwd.setErrorEnabled(false);
                }
                updatePasswordVisibility(hasFocus);
            }

            // The visibility toggle is shown only while the field has focus; when unfocused the
            // password icon is drawn at the left instead, and 0 removes that icon.
            private void updatePasswordVisibility(boolean isFocus) {
                mTilRegisterPwd.setPasswordVisibilityToggleEnabled(isFocus);
                mEtRegisterPwd.setCompoundDrawablesWithIntrinsicBounds(isFocus ? 0 : R.drawable.ic_password_blue, 0, 0, 0);
            }
        });
        mEtRegisterPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTilRegisterPwd.setErrorEnabled(false);
            }
        });
    }

    /**
     * The indefinite Snackbar stays until its action is tapped; the empty listener only gives the
     * action a button, and tapping it dismisses the Snackbar.
     */
    private void showSnackbar(@StringRes int id) {
        Snackbar.make(mScrollView, id, Snackbar.LENGTH_INDEFINITE)
                .setAction("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * Launches for result with request code 2; on success the caller gets RESULT_REGISTERED with
     * "username" and "password" extras from finishWithResult.
     */
    public static void start(Activity activity, @Nullable String defaultPhoneNumber) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("phoneNumber", defaultPhoneNumber);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initViews();
        // Registered after the views are bound, because the handler reads and changes those views.
        registerSmsEvent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.help, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops SMSSDK from calling into the destroyed activity; cancelCountDown
        // stops the timer driving mIdentify.
        super.onDestroy();
        if (mEventHandler != null) {
            SMSSDK.unregisterEventHandler(mEventHandler);
        }
        cancelCountDown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.action_help) {
            // Every menu item is reported as handled; only action_help does anything, opening the
            // service chat dialog.
            ChatWithServiceDialog.newInstance(true, true, true).showDialog(getSupportFragmentManager());
        }
        return true;
    }

    /**
     * The result carries the trimmed plain password, not the MD5 hash sent to the server.
     */
    private void finishWithResult(final String username, String pwd) {
        Intent intent = new Intent();
        intent.putExtra("username", username);
        intent.putExtra("password", pwd);
        setResult(RESULT_REGISTERED, intent);
        finish();
    }

    /**
     * Checks run in order: valid phone, non-empty code, then password of 6 to 16 characters after
     * trimming; the first failure focuses its field and sets an error. Example: "abc12" has 5
     * characters and fails. Registration itself starts only later, in handleEvent.
     */
    @OnClick(R.id.btn_register)
    public void onRegisterClick(View v) {

        ActivityUtils.hideSoftInput(this);
        final String username = getUsername();
        final String pwd = getPassword();
        final String code = getIdentifyCode();
        //验证电话
        if (!CollectionUtils2.isPhoneNumber(username)) {
            mEtRegisterUser.requestFocus();
            mTilRegisterUser.setError(getString(R.string.input_number));
        } else if (TextUtils.isEmpty(code)) {
            mEtRegisterIdentify.requestFocus();
            mTilRegisterIdentify.setError(getString(R.string.input_identify));
        } else if (TextUtils.isEmpty(pwd) || (pwd.length() < 6 || pwd.length() > 16)) {
            mEtRegisterPwd.requestFocus();
            mTilRegisterPwd.setError(getString(R.string.place_holder_register_password));
        } else {
            //网络验证验证码
            mLoadingDialog = LoadingDialog.show(this);
            SMSSDK.submitVerificationCode(COUNTRY_CODE, username, code);
        }
    }


    /**
     * Shared by the SMS button and the voice text view, told apart by view id.
     */
    @OnClick({R.id.btn_identify, R.id.tv_voice})
    public void onSendVerifyCodeClick(View v) {
        ActivityUtils.hideSoftInput(this);
        String username = getUsername();
        if (!CollectionUtils2.isPhoneNumber(username)) {
            mTilRegisterUser.setError(getString(R.string.input_number));
        } else {
            switch (v.getId()) {
                case R.id.tv_voice:
                    sendVerifyCode(username, true);
                    break;
                case R.id.btn_identify:
                    if (mSendCount == 2) {
                        showVoiceCodeDialog();
                    } else {
                        sendVerifyCode(username, false);
                    }
                    // Incremented whether an SMS was sent or the voice dialog was shown.
                    mSendCount++;
                    break;
            }
        }
    }

    /**
     * Starts the countdown as soon as the request goes out, before SMSSDK answers, and disables
     * the voice view until it ends.
     */
    private void sendVerifyCode(String username, boolean isVoice) {
        if (isVoice) {
            SMSSDK.getVoiceVerifyCode(COUNTRY_CODE, username);
        } else {
            SMSSDK.getVerificationCode(COUNTRY_CODE, username);
        }
        mLoadingDialog = LoadingDialog.show(this);
        startCountDown();
    }


    private void registerSmsEvent() {
        mEventHandler = new EventHandler() {
            @MainThread
            private void handleEvent(int event, int result, Object data) {
                if (mLoadingDialog != null)
                    mLoadingDialog.dismiss();
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        ToastHelper.showCustomToast("验证成功", Toast.LENGTH_SHORT);
                        //可以提交注册
                        registerUser();
                    } else if (result == SMSSDK.RESULT_ERROR) {
                        showErrorMessage((Throwable) data, "验证失败");
                        mEtRegisterIdentify.requestFocus();
                        // Clears the rejected code so the user types a new one.
                        mEtRegisterIdentify.setText(null);
                    }

                } else if (event == SMSSDK.EVENT_GET_VOICE_VERIFICATION_CODE) {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        ToastHelper.showCustomToast("获取语音验证码成功", Toast.LENGTH_SHORT);
                    } else if (result == SMSSDK.RESULT_ERROR) {
                        showErrorMessage((Throwable) data, "获取语音验证码失败");
                    }
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        ToastHelper.showCustomToast("获取短信验证码成功", Toast.LENGTH_SHORT);
                    } else if (result == SMSSDK.RESULT_ERROR) {
                        showErrorMessage((Throwable) data, "获取短信验证码失败");
                        // After an SMS failure, the user is offered a voice code.
                        showVoiceCodeDialog();
                    }
                }
            }

            // Reads the fields again at this moment, not the values from the click, and sends the
            // password as an MD5 hash with the device id from UserInfoManager. The task is added
            // to getOnDestoryCencelHelper() after it starts.
            private void registerUser() {
                final String password = getPassword();
                final String username = getUsername();
                UserLoginTask.Credentials credentials = new UserLoginTask.Credentials(
                        username,
                        EncryptUtil.md5(password),
                        UserInfoManager.getInstance().getUniqueDeviceId());

                InfiniteAsyncTask task = new UserRegisterTask(mActivity, credentials, new UserRegisterTask.RegisterCallback() {
                    @Override
                    public void onRegisterFinished(boolean success) {

                    }

                    @Override
                    public void onRegisterSuccess() {
                        ToastHelper.showToastNow("注册成功", Toast.LENGTH_SHORT);
                        finishWithResult(username, password);
                    }

                    @Override
                    public void onUserExists() {
                        showSnackbar(R.string.Register_UserExists);
                    }

                    @Override
                    public void onParametersError() {
                        showSnackbar(R.string.Register_ParamtersError);
                    }

                    @Override
                    public void onNetworkError() {
                        showSnackbar(R.string.Register_NetError);
                    }

                    @Override
                    public void onServerError() {
                        showSnackbar(R.string.Register_ServiceError);
                    }
                }).startWork(new String[0]);
                getOnDestoryCencelHelper().add(task);
            }

            // Tries to parse the throwable's message as JSON and toast its "detail"; a JSON
            // message without "detail" gives an empty string. If parsing throws, the default is
            // used, or a generic network message when the default is empty; the finally block
            // always shows the toast.
            private void showErrorMessage(Throwable throwable, String defaultMessage) {
                String message = null;
                try {
                    throwable.printStackTrace();
                    message = new JSONObject(throwable.getMessage()).optString("detail");
                } catch (Exception e) {
                    e.printStackTrace();
                    message = TextStyler.isNullString(defaultMessage) ? "网络异常，请稍后重试" : defaultMessage;
                } finally {
                    ToastHelper.showCustomToast(message, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void afterEvent(int event, int result, Object data) {
                // 解析返回结果
                // 根据result 和event判断操作是否成功以及进行的是什么操作
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleEvent(event, result, data);
                    }
                });
            }
        };
        SMSSDK.registerEventHandler(mEventHandler);
    }

    /**
     * Nulling the field lets this run repeatedly, from startCountDown and onDestroy, without
     * stopping a timer twice.
     */
    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.stopCountDown();
            mCountDownTimer = null;
        }
    }


    /**
     * All three getters trim, so spaces around the password are dropped before the length check
     * and hashing.
     */
    private String getUsername() {
        return this.mEtRegisterUser.getText().toString().trim();
    }

    private String getIdentifyCode() {
        return this.mEtRegisterIdentify.getText().toString().trim();
    }

    private String getPassword() {
        return this.mEtRegisterPwd.getText().toString().trim();
    }

    /**
     * Not cancelable by back or outside touch; OK sends a voice code to the number currently in
     * the field without checking it again.
     */
    private void showVoiceCodeDialog() {
        new AlertDialog.Builder(mActivity)
                .setCancelable(false)
                .setMessage("短信验证码收不到？试试语音验证码")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendVerifyCode(getUsername(), true);
                    }
                }).show();
    }

    /**
     * Stops any previous countdown first so two helpers never drive mIdentify at once; 35 and 1
     * are passed to CountDownButtonHelper unchanged.
     */
    private void startCountDown() {
        cancelCountDown();
        mCountDownTimer = new CountDownButtonHelper(mIdentify, getString(R.string.get_again), 35, 1);
        mCountDownTimer.setOnFinishListener(new CountDownButtonHelper.OnCountdownFinishListener() {
            @Override
            public void onFinish() {
                // The voice view is re-enabled only when the countdown finishes, so both channels
                // are blocked while it runs.
                tvVoice.setEnabled(true);
            }
        });
        mCountDownTimer.startCountDown();
        tvVoice.setEnabled(false);
    }

    @OnClick(R.id.user_service)
    public void onUserRuleClick() {
        // Opens the bundled service.html in the in-app browser.
        EsBrowserActivity.start(this, "file:///android_asset/service.html");

    }
}
