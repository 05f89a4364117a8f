/*
 * Login screen: login() checks the typed name and password, hashes the password with md5 and runs
 * UserLoginTask, whose callbacks switch the button state, show a failure toast or finish the page.
 * Other screens call runWhenLoggedIn. A logged-in user gets the action at once; otherwise it waits
 * in the static pendingAction until onLoginSuccess runs it and clears it. The register link opens
 * RegisterActivity with the typed name; a registered result that carries data fills both fields
 * and logs in right away.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tellenix.contract.util.ToastUtil;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.UserLoginTask;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.util.EncryptUtil;
import com.xinghengedu.escode.R;

/**
 * 登录页面
 * 通过UserLoginTask登录，也可以跳转到注册页面，注册成功后直接用新账号登录。
 * 登录成功后执行runWhenLoggedIn留下的操作。
 */
public class Login2Activity extends TrackedActivity implements UserLoginTask.LoginCallback {
    private static final int REQUEST_REGISTER = 2;

    /**
     * 等待登录后执行的操作，登录页关闭而没有登录时丢弃
     */
    private static Runnable pendingAction;

    private EditText etUsername;
    private EditText etPassword;
    private Button btnLogin;

    public static void start(Context context) {
        Intent intent = new Intent(context, Login2Activity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 已登录时立即执行，否则打开登录页，登录成功后执行
     */
    public static void runWhenLoggedIn(Context context, Runnable runnable) {
        if (UserInfoManager.getInstance(context).isLoggedIn()) {
            // When the user is already logged in, the runnable runs synchronously on the caller's
            // thread and no page opens.
            runnable.run();
        } else {
            // pendingAction is a single static slot, so a second call before login replaces the
            // first action and the first one never runs.
            pendingAction = runnable;
            start(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etUsername = (EditText) findViewById(R.id.et_login_username);
        etPassword = (EditText) findViewById(R.id.et_login_password);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.tv_login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.start(Login2Activity.this, etUsername.getText().toString());
            }
        });
    }

    private void login() {
        // The username is trimmed and the password is not, so spaces in a password are kept and
        // count toward the md5.
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtil.show(this, getString(R.string.login2_empty_username));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, getString(R.string.login2_empty_password));
            return;
        }
        // 服务器保存的是密码的md5，与注册时提交的一致
        UserLoginTask.Credentials credentials = new UserLoginTask.Credentials(username,
                EncryptUtil.md5(password), UserInfoManager.getInstance(this).getUniqueDeviceId());
        // The task gets the trimmed name, the md5 of the password and the device id from
        // UserInfoManager. It reports through onLoginStart, onLoginFailed and onLoginSuccess
        // below.
        new UserLoginTask(this, credentials, this).startWork();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold: the register request code, the registered result code
        // and non-null data. Any other result, such as the user backing out of registration,
        // leaves the fields untouched.
        if (requestCode == REQUEST_REGISTER && resultCode == RegisterActivity.RESULT_REGISTERED && data != null) {
            etUsername.setText(data.getStringExtra("username"));
            etPassword.setText(data.getStringExtra("password"));
            // login() applies the same empty checks and the same md5 hashing to the filled-in
            // password as to a typed one.
            login();
        }
    }

    @Override
    public void onLoginStart() {
        // The button stays disabled while the task runs, so repeated taps cannot start a second
        // login. onLoginFailed enables it again.
        btnLogin.setEnabled(false);
        btnLogin.setText(R.string.login2_logging_in);
    }

    @Override
    public void onLoginFailed(@NonNull UserLoginTask.LoginResult result) {
        btnLogin.setEnabled(true);
        btnLogin.setText(R.string.login);
        int message;
        // Each known failure has its own message. An unknown user gets the combined
        // name-or-password message, and any other result falls to the generic service error.
        switch (result) {
            case ERROR_NET_ERROR:
                message = R.string.Register_NetError;
                break;
            case ERROR_USER_NOT_EXISTS:
                message = R.string.login2_user_or_password_error;
                break;
            case ERROR_NEED_UNBIND:
                message = R.string.yourAccountHasLoginOnOthersDevice;
                break;
            case ERROR_AUDITION_ACCOUNT_INVALID:
                message = R.string.auditionAccountLoginTimeout;
                break;
            case ERROR_DOWNLOAD_USER_INFO_ERROR:
                message = R.string.login2_user_info_error;
                break;
            default:
                message = R.string.Register_ServiceError;
                break;
        }
        ToastUtil.show(this, getString(message));
    }

    @Override
    public void onLoginSuccess() {
        // The action is copied and the slot is cleared before it runs, so it runs once, even if it
        // calls runWhenLoggedIn again.
        Runnable action = pendingAction;
        pendingAction = null;
        // finish() is called before run(), so anything the action starts is launched while this
        // page is already closing.
        finish();
        if (action != null) {
            action.run();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The slot is cleared only when the page is really finishing without a login. A recreation
        // such as a rotation keeps the waiting action.
        if (isFinishing() && !UserInfoManager.getInstance(this).isLoggedIn()) {
            pendingAction = null;
        }
    }
}
