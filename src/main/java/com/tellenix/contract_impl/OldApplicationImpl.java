/*
 * Runs the app's legacy startup in attach: it creates and initialises a GlobalApplication, then
 * reads AppComponent and its static config, and Validate fails fast if either is missing. It then
 * installs a crash handler, login, product and unread-count listeners that restart the background
 * service, clear messages or update the launcher badge, and sets up Picasso, the Mob and analytics
 * SDKs, HttpDNS pre-resolution and log capture. Finally it starts the service and message polling
 * when no resource download is pending, and uploads video play records whenever the video database
 * reports a change.
 */
package com.tellenix.contract_impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.bokecc.sdk.mobile.util.HttpUtil;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.mob.MobSDK;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IAppStaticConfig;
import com.tellenix.contract.IOldApplication;
import com.tellenix.contract.debug.IDebugFunction;
import com.tellenix.contract.util.CrashHandler;
import com.tellenix.enumerate.TopicRoleType;
import com.tellenix.func.analytics.Analytics;
import com.tellenix.global.AppMessageManager;
import com.tellenix.global.AppProduct;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.AppRuntimeRecorder;
import com.tellenix.global.GlobalApplication;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.service.EverStarService;
import com.tellenix.util.LogUtil;
import com.tellenix.util.LogcatHelper2;
import com.tellenix.util.NetUtil;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.util.LogcatHelper;
import com.tellenix.video.util.VideoDownloadInfoProperty;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.commons.lang3.Validate;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@Route(name = "老的application",path = "/basic_function/old_application")
public class OldApplicationImpl implements IOldApplication {
	private static final String TAG = "OldApplicationImpl";
	private GlobalApplication everStarApplication ;

	@Override
	public void init(Context context) {

	}

	/**
	 * Must run once per process: Picasso.setSingletonInstance throws if a singleton already
	 * exists, and each call would register duplicate listeners.
	 */
	@Override
	public void attach(final Context context) {

		everStarApplication = new GlobalApplication();
		everStarApplication.initWithContext(context);

		final AppComponent appComponent = (AppComponent) context.getApplicationContext().getSystemService(AppComponent.class.getName());
		Validate.notNull(appComponent);

		IAppStaticConfig appStaticConfig = appComponent.getAppStaticConfig();
		Validate.notNull(appStaticConfig);

		// Debug builds turn on LogUtil output; this is set before the remaining setup so that its
		// logging follows the flag.
		LogUtil.setLogEnabled(appStaticConfig.isDebug());


		CrashHandler.getInstance(context, new CrashHandler.ICrashCallback() {
			@Override
			public void handleCrashInfo(StringBuilder builder) {

				UserInfoManager userInfoManager = UserInfoManager.getInstance(context);

				String userName = userInfoManager.getUsername2();

				// Each crash report starts with the current username on its own line, placed ahead
				// of the rest of the report text.
				builder.insert(0, userName+"\n");

			}

			@Override
			public File getCrashLogDir() {
				// Crash logs go to a CRASH folder inside the current product's SD-card folder.
				return new File(AppProductManager.getCurrentFolderInSd(), "CRASH");
			}
		}).setExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
                try{
                    // Reporting to Umeng is wrapped so that a failure there does not stop the
                    // debug upload and the onKillProcess call that follow.
                    MobclickAgent.reportError(context, e);//用umeng的
                }catch (Exception s){

                }
				IDebugFunction iDebugFunction = appComponent.getDebugFunction();
				if(iDebugFunction!=null){
					iDebugFunction.uploadError(t,e);
				}

				MobclickAgent.onKillProcess(context);
			}
		}).start(); // 捕获全局异常

		// On successful login the background service is started with AppStart and topic role
		// history is fetched again; on logout that history is cleared.
		UserInfoManager.getInstance(context).addLoginListener(new UserInfoManager.LoginListener() {
			@Override
			public void onLogin(UserInfoManager manager, boolean isLoginSuccess) {
				if (isLoginSuccess) {
					EverStarService.start(context, EverStarService.Operate.AppStart);
					TopicRoleType.getTopicRoleHistoryFromRomete(context);

				}
			}

			@Override
			public void onLogout(int reason) {
				TopicRoleType.clearTopicRoleHistory(context);
			}
		});
		HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;
		LogcatHelper.getInstance(context).start();
		VideoDBManager.getInstance(context).resetDownloadingDownloadInfo2Pause();


		AppProductManager.getInstance(context).addListener(new AppProductManager.ProductChangeListener() {
			@Override
			public void onBeforeProductChange() {

			}

			@Override
			public void onProductChange(AppProduct product) { // 产品改变之后
				// A product switch restarts the service with AppStart and drops messages from the
				// previous product.
				EverStarService.start(context, EverStarService.Operate.AppStart);
				AppMessageManager.getInstance(context).clearMessages();
			}
		});

		// Second login listener, separate from the first; both run on the same login events, so a
		// successful login both starts the service and clears messages.
		UserInfoManager.getInstance(context).addLoginListener(new UserInfoManager.LoginListener() {
			@Override
			public void onLogin(UserInfoManager manager, boolean isLoginSuccess) {
				if (isLoginSuccess) {
					AppMessageManager.getInstance(context).clearMessages();
				}
			}

			@Override
			public void onLogout(int reason) {
				AppMessageManager.getInstance(context).clearMessages();
			}
		});

		/**
		 * 添加未读消息监听器
		 */
		AppMessageManager.getInstance(context).addUnreadCountListener(new AppMessageManager.UnreadCountListener() {
			@Override
			public void onUnreadChange(int newUnreadCount) {
				try{
					// Launcher badge support differs between devices, so a failure is only logged
					// and the unread count change is otherwise ignored.
					ShortcutBadger.applyCount(context, newUnreadCount);
				}catch (Exception e){
					LogUtil.logInfo(TAG,(Object)e);
				}
			}
		});

		// Picasso loads images through the OkHttpClient that NetUtil returns, so it uses that
		// client's cache and DNS setup.
		Picasso.setSingletonInstance(new Picasso.Builder(context).downloader(new OkHttp3Downloader(NetUtil.getInstance(context).getOkHttpClient())).build());

        IAppStaticConfig staticConfigService = AppComponent.getInstance().getAppStaticConfig();
        MobSDK.init(context, staticConfigService.getMobSmsAppKey(), staticConfigService.getMobSmsAppSecret());
		Analytics.init(context,appComponent.getAppStaticConfig().isDebug());


		HttpDnsService httpdns = HttpDns.getService(context, appStaticConfig.getAliyunHttpDnsAccountId());
		// Gives HttpDNS the API hosts in advance, so later lookups for them are more likely to
		// find a resolved address already available.
		httpdns.setPreResolveHosts(new ArrayList<>(Arrays.asList(ApiUrls.HOSTS)));

		// Debug builds set setIncludeAll to true; logs are written under the current product
		// folder.
		LogcatHelper2.getInstance(context, AppProductManager.getCurrentFolderInSd())
				.setIncludeAll(appStaticConfig.isDebug())
				.start(); // app 的日志

		// Runs recoveryDownloadInfos only on the first launch of an installed version.
		if (AppRuntimeRecorder.getInstance(context).isFirstLaunchOfVersion()) {
			VideoDownloadInfoProperty.getInstance().recoveryDownloadInfos();
		}

		// When resources still need downloading, neither the service nor message polling is
		// started here.
		if (!AppProductManager.getInstance(context).needsResourceDownload()) {
			EverStarService.start(context, EverStarService.Operate.AppStart);
			AppMessageManager.getInstance(context).startPolling();

		}

        // Each change in the video recorder data is handled on the main thread by starting the
        // service to upload play records.
        VideoDBManager.getInstance(context).obVideoRecorderUnitChange().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Collection<String>>() {
            @Override
            public void call(Collection<String> strings) {
				System.out.println("向服务器发送视频播放记录");
                EverStarService.start(context, EverStarService.Operate.UPLOAD_VIDEO_PLAY_INFO);

            }
        });


	}
}
