/*
 * Shows the app's about screen. onCreate inflates the layout, binds the annotated views and then
 * calls initViews to wire them. The back arrow closes the screen, and the version line joins the
 * APK version name and channel from the app-wide static config. One row copies an account name to
 * the clipboard and offers to open an external messaging app, and another opens a customer-service
 * chat dialog. The static start helper launches the screen from any Context.
 */
package com.tellenix.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IAppStaticConfig;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.dialog.ChatWithServiceDialog;
import com.tellenix.util.LogUtil;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.text.MessageFormat;

public class AboutActivity extends TrackedActivity {

	public static final String TAG = "AboutActivity";

	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.tv_about_introduction)
	TextView mTvAboutIntroduction;
	@BindView(R.id.tv_version)
	TextView mTvVersion;

	/**
	 * Must run after ButterKnife.bind, because it dereferences the bound toolbar and version
	 * fields.
	 */
	private void initViews() {
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		IAppStaticConfig config = AppComponent.getInstance().getAppStaticConfig();
		// For example, version name 1.2.0 and channel beta give the text "1.2.0 beta".
		mTvVersion.setText(MessageFormat.format("{0} {1}", config.getApkVersionName(),config.getApkChannel()));

		findViewById(R.id.rl_official_account).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// The clip label is null; only the text of the account string resource is copied.
				cm.setPrimaryClip(ClipData.newPlainText(null, getString(R.string.wechat_account)));
				new AlertDialog.Builder(mActivity)
						.setMessage("官方微信号,已复制到剪切板,请打开微信查找公众号")
						.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									// Targets the other app's launcher activity by explicit
									// package and class; if that component cannot be started,
									// startActivity throws and the catch logs the error and shows
									// a failure toast.
									ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_MAIN);
									intent.addCategory(Intent.CATEGORY_LAUNCHER);
									// NEW_TASK starts the external app in its own task instead of
									// stacking it onto this one.
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setComponent(cmp);
									startActivity(intent);
								} catch (Exception e) {
									LogUtil.logInfo(TAG, e);
									ToastHelper.showToastLength("打开微信失败", true);
								}
							}
						}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
			}
		});

		findViewById(R.id.rl_server_qq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatWithServiceDialog.newInstance(true,true,true).showDialog(getSupportFragmentManager());
			}
		});
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context,AboutActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);
		ButterKnife.bind(this);
		initViews();
	}
}
