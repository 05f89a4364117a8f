/*
 * Dialog button handler that opens the login screen through Login2Activity.start, using the
 * activity held by the given callback, whichever button fired.
 */
package com.tellenix.func.home;

import android.content.DialogInterface;

import com.tellenix.ui.activity.Login2Activity;

class AuditionReloginListener implements DialogInterface.OnClickListener {
    final LoginResultCallback callback;

    AuditionReloginListener(LoginResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Login2Activity.start(callback.activity);
    }
}
