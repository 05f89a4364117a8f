/*
 * Handles a failed login for two result codes: an invalid audition account and an account that
 * must be unbound from another device. For each, it logs the user out and shows a dialog that
 * cannot be cancelled. Its relogin button gets a listener holding this callback, and that listener
 * reads the activity field. The ignore button only closes the dialog. Any other error code, along
 * with the start and success events, does nothing.
 */
package com.tellenix.func.home;

import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.tellenix.global.UserInfoManager;
import com.tellenix.net.UserLoginTask;
import com.xinghengedu.escode.R;

class LoginResultCallback implements UserLoginTask.LoginCallback {

    /**
     * Shared with the relogin listeners, which use it to start the login screen.
     */
    final AppCompatActivity activity;

    LoginResultCallback(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginStart() {

    }

    @Override
    public void onLoginFailed(@NonNull UserLoginTask.LoginResult errorCode) {
        if (errorCode == UserLoginTask.LoginResult.ERROR_AUDITION_ACCOUNT_INVALID) {
            UserInfoManager.getInstance(activity).logout(0);
            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(R.string.auditionInvalied)
                    .setMessage(R.string.auditionAccountLoginTimeout)
                    .setPositiveButton(R.string.relogin, new AuditionReloginListener(this))
                    .setNegativeButton(R.string.ignore, null).show();
        } else if (errorCode == UserLoginTask.LoginResult.ERROR_NEED_UNBIND) {
            UserInfoManager.getInstance(activity).logout(0);
            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(R.string.loginWarn)
                    .setMessage(R.string.yourAccountHasLoginOnOthersDevice)
                    .setPositiveButton(R.string.relogin, new UnbindReloginListener(this))
                    .setNegativeButton(R.string.ignore, null).show();
        }
    }

    @Override
    public void onLoginSuccess() {

    }
}
