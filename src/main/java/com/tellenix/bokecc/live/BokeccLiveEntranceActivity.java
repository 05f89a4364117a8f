/*
 * Logs a viewer into a live room, hands over to the play screen on success and then closes itself.
 * onCreate injects the routing extras, checks the four login values and calls loginLive, which
 * starts the login and shows a loading dialog. The shared listener handles the result on the UI
 * thread: it either starts PcLivePlayActivity or shows a retry/cancel dialog whose retry calls
 * loginLive again. The destroyed flag, set in onDestroy, stops late callbacks from acting on a
 * finished activity.
 */
package com.tellenix.bokecc.live;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bokecc.dwlivedemo_new.activity.PcLivePlayActivity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.oblelio.views.LoadingDialog;

import org.apache.commons.lang3.Validate;

/**
 * 进入cc直播的入口页面
 */
@Route(
        path = "/bokecc_live/live/entrance",
        name = "直播入口页面"
)
public class BokeccLiveEntranceActivity extends AppCompatActivity {


    @Autowired(
            name = "cc_id",
            required = true,
            desc = "cc账号id"
    )
    String ccId;

    @Autowired(
            name = "room_id",
            required = true,
            desc = "直播间id"
    )
    String roomId;

    @Autowired(
            name = "nick_name",
            required = true,
            desc = "昵称"
    )
    String nickName;

    @Autowired(
            name = "username",
            required = true,
            desc = "用户名"
    )
    String username;

    @Autowired(
            name = "user_id",
            required = true,
            desc = "用户id"
    )
    long userId;


    @Autowired(
            name = "recommend_product_Id",
            required = true,
            desc = "推荐的产品id"
    )
    @Nullable
    String recommendPriceId;

    @Autowired(
            name = "password",
            required = true,
            desc = "用户密码"
    )
    String password;

    @Autowired(
            name = "everstar_live_id",
            required = true,
            desc = "星题库直播id，用来记录直播的情况"
    )
    String everstarLiveId;

    private LoadingDialog loadingDialog;

    private boolean destroyed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the check below, because these fields stay null until the
        // Intent extras are copied in.
        ARouter.getInstance().inject(this);
        // Commons Lang throws if any of ccId, roomId, nickName or password is null, so onCreate
        // fails before any login. username, userId, recommendPriceId and everstarLiveId are not
        // checked.
        Validate.noNullElements(new String[]{ccId, roomId, nickName, password});
        loginLive();
    }


    private final DWLiveLoginListener dwLiveLoginListener = new DWLiveLoginListener() {
        @Override
        public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
            // Posting to the UI thread lets dialogs, activity starts and finish run on the main
            // thread, whichever thread the SDK calls back on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A callback that arrives after onDestroy must not dismiss dialogs, start
                    // activities or finish an activity that is already gone.
                    if (destroyed) {
                        return;
                    }
                    dismissDialog();
                    PcLivePlayActivity.start(BokeccLiveEntranceActivity.this, everstarLiveId, username);
                    finish();
                }
            });
        }

        @Override
        public void onException(final DWLiveException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (destroyed) {
                        return;
                    }
                    dismissDialog();
                    new AlertDialog.Builder(BokeccLiveEntranceActivity.this)
                            .setTitle("进入直播间失败")
                            .setMessage(e.getLocalizedMessage())
                            .setCancelable(false)
                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // A retry reuses the same injected values and the same
                                    // listener, and loginLive shows a fresh loading dialog.
                                    loginLive();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
                }
            });
        }
    };

    /**
     * Does nothing when no dialog exists yet or it is already hidden, so both callbacks and
     * onDestroy can call it.
     */
    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void loginLive() {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setUserId(ccId);
        loginInfo.setRoomId(roomId);
        loginInfo.setViewerName(nickName);
        loginInfo.setViewerToken(password);
        DWLive.getInstance().setDWLiveLoginParams(dwLiveLoginListener, loginInfo);
        DWLive.getInstance().startLogin();
        // The new dialog replaces the field's previous reference, so dismissDialog can only reach
        // the one shown most recently.
        loadingDialog = LoadingDialog.show(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any callback Runnable still queued on the UI thread runs after onDestroy returns, sees
        // this flag and returns without acting.
        destroyed = true;
        dismissDialog();
    }
}
