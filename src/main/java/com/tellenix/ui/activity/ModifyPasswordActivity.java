/*
 * Changes the password: submit checks the three inputs and md5-hashes the old and new passwords,
 * then requestModify posts them with the login name on an IO thread. On the main thread the result
 * code decides the outcome. Code 1 stores the new hash in UserInfoManager and closes the page,
 * code 11 reports a wrong old password, and any other code or error shows a failure toast.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tellenix.bean.Code;
import com.tellenix.global.UserInfo;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.util.EncryptUtil;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.util.concurrent.Callable;

import okhttp3.FormBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 修改密码页面
 * 输入原密码和两次新密码，提交到服务器；成功后保存新密码（md5，与登录时保存的一样）并关闭页面。
 */
public class ModifyPasswordActivity extends TrackedActivity {
    /**
     * The form is posted to this path under ApiUrls.WEB_HOST.
     */
    public static final String MODIFY_PASSWORD_URL = ApiUrls.WEB_HOST + "/member/modifyPassword.do";

    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etConfirmPassword;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ModifyPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etOldPassword = (EditText) findViewById(R.id.et_old_password);
        etNewPassword = (EditText) findViewById(R.id.et_new_password);
        etConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        // Both passwords must be non-empty. The confirm field is checked only by comparing it with
        // the new password, so an empty confirm fails as a mismatch.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            ToastHelper.showToast(getString(R.string.modify_password_empty), Toast.LENGTH_SHORT);
        } else if (!TextUtils.equals(newPassword, etConfirmPassword.getText().toString())) {
            ToastHelper.showToast(getString(R.string.modify_password_not_same), Toast.LENGTH_SHORT);
        } else {
            // Only md5 hashes leave this method, so the server compares hashes and the stored
            // password becomes the new hash.
            requestModify(EncryptUtil.md5(oldPassword), EncryptUtil.md5(newPassword));
        }
    }

    private void requestModify(final String oldPassword, final String newPassword) {
        // The manager is fetched on the main thread and captured, and the callable reads the login
        // name from it on the IO thread.
        final UserInfoManager userInfoManager = UserInfoManager.getInstance();
        Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                // The form carries three fields: the login name and the two already hashed
                // passwords.
                FormBody.Builder builder = new FormBody.Builder()
                        .add("username", userInfoManager.getLoginName())
                        .add("oldPassword", oldPassword)
                        .add("newPassword", newPassword);
                // The blocking postForm call runs inside fromCallable, so it happens on the IO
                // scheduler set below, and its response is reduced to an integer code.
                return Code.getCode(NetUtil.getDefaultInstance().postForm(MODIFY_PASSWORD_URL, builder), -1);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer code) {
                        // 1 成功，11 原密码错误，其他为失败
                        if (code == 1) {
                            // The saved UserInfo is updated with the new hash and written back, so
                            // it stays equal to what the server now holds.
                            UserInfo userInfo = userInfoManager.getUserInfo();
                            userInfo.setPassword(newPassword);
                            userInfoManager.setUserInfo(userInfo);
                            ToastHelper.showToast(getString(R.string.modify_password_success), Toast.LENGTH_SHORT);
                            finish();
                        } else if (code == 11) {
                            // A wrong old password leaves the page open, so the user can correct
                            // the input and submit again.
                            ToastHelper.showToast(getString(R.string.modify_password_wrong_old), Toast.LENGTH_SHORT);
                        } else {
                            ToastHelper.showToast(getString(R.string.modify_password_failed), Toast.LENGTH_SHORT);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A thrown error, such as a failed request, shows the same failure message
                        // as an unknown result code.
                        ToastHelper.showToast(getString(R.string.modify_password_failed), Toast.LENGTH_SHORT);
                    }
                });
    }
}
