/*
 * Settings screen that shows the question-bank data version, the cache size and a cloud-sync
 * switch, and sends every row tap to one onClick dispatcher. onCreate inflates the layout and
 * binds the views through SettingActivity3_ViewBinding. It then calls initView, which reads the
 * switch state from the "sync_cloud" preference, starts a background cache-size count and shows
 * the database version. Actions that reset data, clear the cache or end the session first ask for
 * confirmation in an AlertDialog. The VIP-activation and log-upload tasks are registered with
 * getOnDestoryCencelHelper, tying them to this activity's lifetime.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellenix.data.XmlResourceParser;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.DataUploadTask;
import com.tellenix.net.ResetResourceTask;
import com.tellenix.net.UploadCrashTask;
import com.tellenix.net.async.InfiniteAsyncTask;
import com.tellenix.net.async.LoadingAsyncTask;
import com.tellenix.net.async.RegisterVipAsyncTask;
import com.tellenix.sharesdk.ShareManager;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.util.CacheDirHelper;
import com.tellenix.util.LogUtil;
import com.tellenix.util.PreferenceUtil;
import com.tellenix.util.ToastHelper;
import com.tellenix.util.ui.ActivityUtils;
import com.tellenix.video.util.NetworkUtil;
import com.xinghengedu.escode.R;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 设置页面。
 */
@Route(path = "/other/setting", name = "设置页面", extras = 3)
public class SettingActivity3 extends TrackedActivity {

    /**
     * The view fields below are assigned by the binding class from the activity_setting3 layout,
     * so they are null before ButterKnife.bind runs and again after unbind.
     */
    @BindView(R.id.toolbar_setting)
    Toolbar mToolbarSetting;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.rl_register_topic_vip)
    RelativeLayout mRlRegisterTopicVip;
    @BindView(R.id.tv_reset_topic_resource_detail)
    TextView mTvResetTopicResourceDetail;
    @BindView(R.id.rl_reset_topic_resource)
    RelativeLayout mRlResetTopicResource;
    @BindView(R.id.switch_sync_cloud)
    SwitchCompat mSwitchSyncCloud;
    @BindView(R.id.rl_sync_cloud)
    RelativeLayout mRlSyncCloud;
    @BindView(R.id.rl_user_mac_address)
    RelativeLayout mRlUserMacAddress;
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout mRlClearCache;
    @BindView(R.id.rl_upload_log)
    RelativeLayout mRlUploadLog;
    @BindView(R.id.rl_soft_feedback)
    RelativeLayout mRlSoftFeedback;
    @BindView(R.id.rl_about_soft)
    RelativeLayout mRlAboutSoft;
    @BindView(R.id.rl_login_out)
    RelativeLayout mRlLoginOut;

    /**
     * Opens this screen with an explicit intent and no extras, so all shown state comes from
     * preferences and singletons read in initView.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity3.class));
    }

    /**
     * Fills the resource-detail label by formatting R.string.version with the version reported by
     * XmlResourceParser. Any exception is only logged, which leaves the label as it was. It runs
     * at startup and again after a successful resource reset.
     */
    private void showDbVersion() {
        try {
            mTvResetTopicResourceDetail.setText(getString(R.string.version, XmlResourceParser.getInstance(getApplicationContext()).getDbVersion()));
        } catch (Exception e) {
            LogUtil.logInfo(this.getClass(), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, and binding must finish before
        // initView, because initView uses the bound fields.
        setContentView(R.layout.activity_setting3);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        mToolbarSetting.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }

        });
        // Restores the switch from the same "sync_cloud" key that the rl_sync_cloud branch writes,
        // defaulting to off when nothing is stored.
        mSwitchSyncCloud.setChecked(PreferenceUtil.getBoolean(getApplication(), "sync_cloud", false));
        refreshCacheSize();
        showDbVersion();

        // The logout row's visibility is decided once, at creation, from the current login state.
        mRlLoginOut.setVisibility(UserInfoManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the input field in code: a single line, at most 20 characters, with a transparent
     * background. On confirm, the trimmed text is handed to RegisterVipAsyncTask, and no other
     * check is made here.
     */
    private void showActivationDialog() {
        final EditText et = new EditText(this);
        et.setSingleLine();
        et.setHint("注册码");
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        et.setBackgroundColor(Color.TRANSPARENT);

        new AlertDialog.Builder(this)
                .setMessage("请输入星题库激活码")
                .setView(et, ActivityUtils.dp2px(this, 30),
                        ActivityUtils.dp2px(this, 10),
                        ActivityUtils.dp2px(this, 20),
                        ActivityUtils.dp2px(this, 10))
                .setPositiveButton("激活", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String code = et.getText().toString().trim();
                        InfiniteAsyncTask<Void, Void, Integer> task = new RegisterVipAsyncTask(mActivity, "正在提交...", code).startWork();
                        // Registering the task ties it to the activity, so it is cancelled when
                        // the screen is destroyed.
                        getOnDestoryCencelHelper().add(task);
                    }
                })
                .setNegativeButton(R.string.cancle, null)
                .show();

    }

    /**
     * 在后台计算缓存大小并显示
     */
    public void refreshCacheSize() {
        // Computes the size string on the io scheduler and delivers it on the main thread, where
        // the TextView may be touched. The observable emits exactly one value and then completes.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(CacheDirHelper.getInstance().getCacheSize(getBaseContext()));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String cacheSizeStr) {
                        mTvCacheSize.setText(cacheSizeStr);
                    }
                });
    }

    /**
     * One dispatcher serves every listed ID; the binding class connects each of them here through
     * a debouncing click listener. The logout branch reacts to btn_login_out, not to the
     * rl_login_out row whose visibility initView sets.
     */
    @OnClick({R.id.rl_register_topic_vip, R.id.rl_reset_topic_resource, R.id.rl_sync_cloud, R.id.rl_clear_cache, R.id.rl_upload_log, R.id.rl_lab_function, R.id.rl_soft_feedback, R.id.rl_about_soft, R.id.rl_share_app, R.id.btn_login_out})
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.rl_register_topic_vip) {
            // Existing VIPs get a toast only. Everyone else goes through
            // Login2Activity.runWhenLoggedIn, which decides when the activation dialog runs.
            if (UserInfoManager.getInstance().isTopicVip2()) {
                ToastHelper.showToastLength("您已经是题库VIP，无需激活", true);
            } else {
                Login2Activity.runWhenLoggedIn(mActivity, new Runnable() {
                    @Override
                    public void run() {
                        showActivationDialog();
                    }
                });
            }
        } else if (id == R.id.rl_reset_topic_resource) {
            new AlertDialog.Builder(this).setMessage("确定重新获取题库数据?")
                    .setNegativeButton(R.string.cancle, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Overrides handleResult to call the base handling first and then
                            // refresh the version label. The label is refreshed only for
                            // Boolean.TRUE; null or false leave it unchanged.
                            new ResetResourceTask(SettingActivity3.this) {
                                @Override
                                protected void handleResult(Boolean result) {
                                    super.handleResult(result);
                                    if (result != null) {
                                        if (result) showDbVersion();
                                    }
                                }
                            }.startWork();
                        }
                    }).show();
        } else if (id == R.id.rl_sync_cloud) {
            // A tap on the row toggles the setting. The new state is the inverse of the switch, it
            // is saved first, and then the switch is set to match. For example, an unchecked
            // switch writes true and then becomes checked.
            boolean isChecked = !mSwitchSyncCloud.isChecked();

            PreferenceUtil.putBoolean(getApplicationContext(), "sync_cloud", isChecked);
            mSwitchSyncCloud.setChecked(isChecked);
        } else if (id == R.id.rl_clear_cache) {
            new AlertDialog.Builder(this).setTitle("确定清除").setMessage("将会删除网络缓存和图片").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The cache is cleared directly inside the dialog callback. The snackbar
                    // reports the returned flag, and then the size is recounted so the label shows
                    // what is left.
                    boolean success = CacheDirHelper.getInstance().clearCache(getApplicationContext());
                    Snackbar.make(mLlMain, success ? "清除成功" : "操作失败", Snackbar.LENGTH_SHORT).show();
                    refreshCacheSize();
                }
            }).setNegativeButton(android.R.string.cancel, null).show();
        } else if (id == R.id.rl_upload_log) {
            // The loading task shows its "uploading" message while doInSubThread runs
            // uploadCrashes, which returns a status code.
            InfiniteAsyncTask<Void, Void, Integer> task = new LoadingAsyncTask<Void, Void, Integer>(this, "上传中...") {

                @Override
                protected Integer doInSubThread(Void... params) {
                    return new UploadCrashTask().uploadCrashes();
                }

                @Override
                protected void onFinish(Integer result) {
                    String message = null;
                    // The codes map to three messages: 0 means there were no logs, 1 means upload
                    // success and 2 means upload failure.
                    switch (result) {
                        case 0:
                            message = "暂无日志";
                            break;
                        case 1:
                            message = "上传成功";
                            break;

                        case 2:
                            message = "上传失败";
                            break;
                    }

                    Snackbar.make(mLlMain, message, Snackbar.LENGTH_LONG).show();
                }
            }.startWork();

            // Registered like the activation task, so leaving the screen cancels the upload.
            getOnDestoryCencelHelper().add(task);

        } else if (id == R.id.rl_lab_function) {
            LabActivity.start(this);
        } else if (id == R.id.rl_soft_feedback) {
            SoftFeedbackActivity.start(this);
        } else if (id == R.id.rl_about_soft) {
            AboutActivity.start(this);
        } else if (id == R.id.rl_share_app) {
            ShareManager.getInstance(this).shareApp(this);
        } else if (id == R.id.btn_login_out) {
            //判断网络
            if (!NetworkUtil.isNetworkAvailable(this)) {
                // With no network, only a toast is shown and the confirmation dialog never opens.
                ToastHelper.showToastNow("请设置网络连接，保证网络畅通", Toast.LENGTH_SHORT);
            } else {
                new AlertDialog.Builder(mActivity).setMessage("确定退出登录?").setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The callback ignores its success flag, so the settings screen
                                // closes once the upload reports completion, whatever the outcome.
                                DataUploadTask task = new DataUploadTask(mActivity, new DataUploadTask.SyncCallback() {
                                    @Override
                                    public void onFinished(boolean success) {
                                        finish();
                                    }
                                });
                                task.startUpload();
                            }
                        }).show();
            }
        }
    }

}
