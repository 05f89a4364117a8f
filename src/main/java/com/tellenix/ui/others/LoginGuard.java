/*
 * Gates actions on login state: requireLogin runs the given task when the user info manager
 * reports a logged-in user. Otherwise it shows a long Snackbar anchored to the given view, whose
 * action opens Login2Activity.
 */
package com.tellenix.ui.others;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.tellenix.global.GlobalApplication;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.util.ui.ActivityUtils;
import com.xinghengedu.escode.R;

/**
 * 登录守卫，防止用户未登录时进入某些功能
 */
public class LoginGuard {
    /**
     * 显示登录弹窗
     */
    public static void showLoginSnackbar(View view, final Activity activity) {
        Snackbar.make(view, R.string.guest_look_note, Snackbar.LENGTH_LONG)
                .setAction("登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(activity, Login2Activity.class);
                    }
                })
                .show();
    }

    /**
     * 需要登录才能执行
     */
    public static void requireLogin(View view, final Activity activity, Runnable runnable) {
        if (GlobalApplication.getUserInfoManager().isLoggedIn()) {
            // The task runs at once on the calling thread; it is not queued to run after a later
            // login.
            runnable.run();
        } else {
            showLoginSnackbar(view, activity);
        }
    }
}
