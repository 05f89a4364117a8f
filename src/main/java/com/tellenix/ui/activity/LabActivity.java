/*
 * Settings screen whose UUID row, when tapped, flips a dynamic-config flag, redraws the switch,
 * and starts a telephone-unbind request for the logged-in user. onCreate gets its services from an
 * AppComponent through the application context's getSystemService, and it must do so before the
 * first render. The task callback reports the result. Success shows a toast. Failure shows a
 * dialog that can log the user out and open the login page. One task reference is kept and
 * cancelled in onDestroy.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IAppDynamicConfig;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.async.InfiniteAsyncTask;
import com.tellenix.net.async.UnbindTelephoneTask2;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import org.apache.commons.lang3.Validate;

@Keep
public class LabActivity extends TrackedActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rl_http_dns)
    RelativeLayout mRlHttpDns;
    @BindView(R.id.tv_uuid_title)
    TextView mTvUuidTitle;
    @BindView(R.id.tv_http_dns_title)
    TextView mTvHttpDnsTitle;
    @BindView(R.id.card_view_http_dns)
    CardView mCardViewHttpDns;
    @BindView(R.id.switch_uuid)
    SwitchCompat mSwitchUuid;
    @BindView(R.id.rl_uuid)
    RelativeLayout mRlUuid;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.card_uuid)
    CardView mCardUuid;

    /**
     * These three services are set in onCreate. render and the click handler use them, so neither
     * may run before onCreate has set them.
     */
    private IAppDynamicConfig dynamicConfig;
    private IAppInfoBridge appInfoBridge;
    private IPageNavigator pageNavigator;
    /**
     * The latest unbind request. A new tap replaces it, and onDestroy cancels it.
     */
    private InfiniteAsyncTask<Void, Void, Integer> unbindTask;

    /**
     * The switch is read back from the stored flag rather than its own state, so it always shows
     * the saved value. Logged-out users do not see the UUID card, and so they cannot reach the
     * tappable row.
     */
    private void render() {
        mSwitchUuid.setChecked(dynamicConfig.enableUUID());
        mCardUuid.setVisibility(appInfoBridge.getUserInfo().hasLogin() ? View.VISIBLE : View.GONE);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, LabActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The component is looked up by its class name as the service key, on the application
        // context.
        AppComponent appComponent = (AppComponent) getApplicationContext().getSystemService(AppComponent.class.getName());
        //it can't be null.
        Validate.notNull(appComponent);
        dynamicConfig = appComponent.getAppDynamicConfig();
        appInfoBridge = appComponent.getAppInfoBridge();
        pageNavigator = appComponent.getPageNavigator();
        // render must follow the three assignments, because it reads dynamicConfig and
        // appInfoBridge.
        render();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A task that was already cancelled is not cancelled a second time.
        if (unbindTask != null && !unbindTask.isCancelled()) {
            unbindTask.cancel();
        }
    }

    @OnClick({R.id.rl_uuid})
    public void onViewClicked() {
        // The flag is flipped and saved before the request runs. For example, true becomes false
        // and the switch unchecks at once, whatever the request later returns.
        boolean isEnabled = !dynamicConfig.enableUUID();
        dynamicConfig.setEnableUUID(isEnabled);
        render();

        //解绑
        // A request still running from an earlier tap is cancelled, so only the latest one reports.
        if (unbindTask != null) {
            unbindTask.cancel();
        }
        // The task is built with the current user's username and password. The value returned by
        // startWork is what gets stored and later cancelled.
        unbindTask = new UnbindTelephoneTask2(this, new UnbindTelephoneTask2.UnbindResultCallback() {
            @Override
            public void onUnbindSuccess() {
                ToastHelper.showToastLength("设置成功", true);
            }

            @Override
            public void onUnbindError(UnbindErrorCause cause) {
                // On failure, OK logs the user out with code 2 and opens the login page. Cancel
                // only closes the dialog and leaves the flipped flag in place.
                new AlertDialog.Builder(LabActivity.this)
                        .setMessage("解绑失败，请重新登录")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UserInfoManager.getInstance(getApplicationContext()).logout(2);
                                pageNavigator.start_login(LabActivity.this);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        }, appInfoBridge.getUserInfo().getUsername(), appInfoBridge.getUserInfo().getPassword()).startWork();

    }
}
