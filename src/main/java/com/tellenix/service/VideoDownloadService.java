/*
 * Runs video download commands in a background service. The static start helpers put an action
 * enum into an Intent whose type names the command kind, check the network on the main thread, and
 * then start the service. onStartCommand hands each intent to a HandlerThread, where handleIntent
 * routes it to the shared download manager. The manager is created on that same thread in
 * onCreate, and every command and network callback is posted to that looper afterwards, so they
 * run after it is set. Queue changes return through an observer that rewrites one notification, a
 * WiFi receiver pauses all downloads when WiFi drops, and a product-change listener pauses them
 * and stops the service.
 */
package com.tellenix.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.tellenix.global.AppProduct;
import com.tellenix.global.AppProductManager;
import com.tellenix.ui.activity.VideoDownloadActivity;
import com.tellenix.util.DeviceUtil2;
import com.tellenix.util.LogUtil;
import com.tellenix.util.ToastHelper;
import com.tellenix.video.download.Action4DownloadVideo;
import com.tellenix.video.download.VideoDownloadManager;
import com.tellenix.video.interfaces.VideoDownloadQueueObserver;
import com.tellenix.video.model.OriginalVideoBean;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.video.util.NetworkUtil;
import com.xinghengedu.escode.R;

import java.util.Iterator;
import java.util.List;

/**
 * 视频下载服务，在工作线程中处理下载指令，并以通知显示下载状态
 */
public class VideoDownloadService extends Service {

    public static final String TAG = "VideoDownloadService";
    /**
     * The simple class names of the two action enums serve as the Intent type that handleIntent
     * switches on, and also as the extra key under which each action is stored.
     */
    public static final String ALL_FILES_TYPE = Action4DownloadVideo.AllFiles.class.getSimpleName();
    public static final String SINGLE_FILE_TYPE = Action4DownloadVideo.SingleFile.class.getSimpleName();
    /**
     * 视频下载管理对象
     */
    private VideoDownloadManager downloadManager;
    private NotificationManager notificationManager;
    /**
     * 干活的HandlerThread..
     */
    private HandlerThread handlerThread;

    /**
     * 主线程Handler,用于显示Toast
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 要干活,当然这个Handler关联的是HandlerThread
     */
    private Handler workHandler;


    /**
     * Receives queue updates from the download manager and keeps a single notification, tag TAG
     * and id 0, in step with them; every notify call replaces that same entry.
     */
    private final VideoDownloadQueueObserver queueObserver = new VideoDownloadQueueObserver() {
        @Override
        public void onTotalDownloadProgressChange(List<VideoDownloadInfo> list) {
        }

        @Override
        public void onDownloadTaskCountChange(int count, List<VideoDownloadInfo> list) {
            // A count of zero means the queue emptied, so all notifications are removed instead of
            // showing zero videos.
            if (count == 0) {
                clearNotifications();
            } else {
                StringBuilder sb = new StringBuilder();
                for (VideoDownloadInfo bean : list) {
                    // Each title gets a trailing comma, so videos A and B give the body text A,B,
                    // in the notification.
                    sb.append(bean.getTitle() + ",");
                }
                // With a count of 2 the title reads 正在缓存2个视频.
                String title = "正在缓存" + count + "个" + "视频";

                NotificationCompat.Builder builder = createNotificationBuilder(title, sb.toString());
                // Indeterminate is true, so the bar animates and the max and progress values
                // passed here are not drawn.
                builder.setProgress(count, list.size(), true);
                notificationManager.notify(TAG, 0, builder.build());
            }
        }

        @Override
        public void onFinishDownload() {
            // Clears every notification, including any pause notice from the network receiver,
            // before posting the completion entry; auto-cancel removes it once tapped.
            notificationManager.cancelAll();
            NotificationCompat.Builder builder = createNotificationBuilder("缓存完成", null);
            builder.setAutoCancel(true);
            notificationManager.notify(TAG, 0, builder.build());
        }
    };

    /**
     * Removes every notification this app posted, not only the one tagged TAG, and does nothing if
     * the notification manager was never obtained.
     */
    protected void clearNotifications() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Builds the base notification for every caller: tapping it opens VideoDownloadActivity, and
     * the content may be null, as onFinishDownload and the network receiver pass none.
     */
    private NotificationCompat.Builder createNotificationBuilder(String title, String content) {
        Intent intent = new Intent(this, VideoDownloadActivity.class);
        // The new-task flag is needed because the activity is launched from a notification,
        // outside any existing activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each call reuse the same PendingIntent and
        // only refresh its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The default progress of 0 out of 100 is overridden in onDownloadTaskCountChange; other
        // callers keep it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext())
                //设置状态栏上的标题
                .setTicker(content)
                //设置标题
                .setContentTitle(title)
                //设置状态栏上的时间，一般是接收到信息的时间
                .setWhen(System.currentTimeMillis())
                //设置内容
                .setContentText(content)
                .setOngoing(false)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_launcher).setProgress(100, 0, false);
        return builder;
    }

    /**
     * 停止服务
     *
     * @param context context
     */
    public static void stop(Context context) {
        // Stopping through stopService triggers onDestroy, which clears notifications, quits the
        // worker thread and unregisters the receiver and listeners.
        Intent intent = new Intent(context, VideoDownloadService.class);
        context.stopService(intent);
    }

    /**
     * @return 暂停或取消时及已直接启动服务时为 true；弹出提示给用户时为 false
     */
    public static boolean startAllFiles(final Context context, final Action4DownloadVideo.AllFiles allFilesAction) {

        final Intent intent = new Intent(context, VideoDownloadService.class);
        intent.setType(ALL_FILES_TYPE);
        intent.putExtra(Action4DownloadVideo.AllFiles.class.getSimpleName(), allFilesAction);
        //暂停和取消不检查网络
        if (allFilesAction == Action4DownloadVideo.AllFiles.PauseAll || allFilesAction == Action4DownloadVideo.AllFiles.CancelAll) {
            // The service starts immediately and true is returned, the same result as a start with
            // no prompt.
            context.startService(intent);
            return true;
        } else {
            // checkNetworkAndRun returns true when it showed a dialog, so the negation is true
            // only when the service was started directly. On mobile data the start happens later,
            // if the user confirms; with no network it never happens.
            return !checkNetworkAndRun(context, new Runnable() {
                @Override
                public void run() {
                    context.startService(intent);
                }
            });
        }

    }


    /**
     * @return 暂停或取消时及已直接启动服务时为 true；弹出提示给用户时为 false
     */
    public static boolean startSingleFile(final Context context, OriginalVideoBean video, Action4DownloadVideo.SingleFile action2DownloadVideo) {
        // Same flow as startAllFiles, but the video bean is also attached under its simple class
        // name so that handleSingleFile can read it back.
        final Intent intent = new Intent(context, VideoDownloadService.class);
        intent.setType(SINGLE_FILE_TYPE);

        intent.putExtra(Action4DownloadVideo.SingleFile.class.getSimpleName(), action2DownloadVideo);
        intent.putExtra(OriginalVideoBean.class.getSimpleName(), video);
        //暂停和取消不检查网络
        if (action2DownloadVideo == Action4DownloadVideo.SingleFile.Cancel || action2DownloadVideo == Action4DownloadVideo.SingleFile.Pause) {
            context.startService(intent);
            return true;
        }
        return !checkNetworkAndRun(context, new Runnable() {
            @Override
            public void run() {
                context.startService(intent);
            }
        });
    }

    /**
     * @return 是否提示给用户；false 表示没有提示用户，WiFi
     */
    public static boolean checkNetworkAndRun(final Context context, final Runnable runnable) {
        // Off the main thread no dialog is shown: the action runs at once with no network check,
        // and false is returned to mean the user was not prompted.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            if (runnable != null) {
                runnable.run();
            }
            return false;
        }

        // With no network at all, only an OK dialog is shown and the runnable never runs, so the
        // start is dropped.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(R.string.download_remind).setMessage(R.string.network_error).setPositiveButton(android.R.string.ok, null).show();
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.textColorBlue));
            return true;
        }
        //检查WiFi，移动网络提醒
        else if (!NetworkUtil.isWifiDataEnable(context)) {
            // On a connection that is not WiFi, the runnable waits for the positive button;
            // cancelling or dismissing the dialog drops it.
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.download_remind)
                    .setMessage(R.string.remind_mobile_download_video)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (runnable != null) {
                                runnable.run();
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancle, null).show();
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.textColorGray));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.textColorBlue));
            return true;
        }
        // Reached only on the main thread with WiFi available, where the action runs immediately.
        if (runnable != null) {
            runnable.run();
        }
        return false;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through startService intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The single worker thread runs queue initialization, download commands and network
        // handling one at a time, in the order they were posted.
        handlerThread = new HandlerThread(VideoDownloadService.class.getSimpleName());
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        //初始化Download队列
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, so downloadManager stays null until this message
                // executes; code on other threads checks it for null.
                downloadManager = VideoDownloadManager.getInstance();

                downloadManager.initDownloaderQueueFromDB();

                downloadManager.registeDownloadQueueObserver(queueObserver);
            }
        });
        screenSize = DeviceUtil2.getScreenSize(getBaseContext());

        //注册网络监听广播
        networkReceiver = new NetworkChangeReceiver();
        // The receiver is registered after the initialization post, so any network callback it
        // posts to the worker runs after downloadManager is set.
        registerReceiver(networkReceiver, networkReceiver.filter);
        AppProductManager.getInstance(this).addListener(productChangeListener);
    }

    @Override
    public void onDestroy() {
        LogUtil.logInfo(TAG, "onDestroy");
        clearNotifications();
        //清空所有待发送的消息
        mainHandler.removeCallbacksAndMessages(null);
        //停止HandlerThread
        handlerThread.quit();
        // downloadManager can still be null here, because quitting the thread discards the
        // initialization message if it has not run yet.
        if (null != downloadManager) {
            downloadManager.unregisteDownloadQueueObserver(queueObserver);
        }
        //停止广播监听
        unregisterReceiver(networkReceiver);

        AppProductManager.getInstance(getApplicationContext()).removeListener(productChangeListener);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // The system may pass a null intent when it restarts the service, so only real intents are
        // queued, each handled on the worker thread in arrival order.
        if (intent != null) {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleIntent(intent);
                }
            });
        }
        // The default Service return value is kept, so restart behaviour is the platform default.
        return super.onStartCommand(intent, flags, startId);
    }

    private int screenSize;

    public void handleIntent(final Intent intent) {
        // The type was set by startAllFiles or startSingleFile; an empty or unknown type is
        // ignored.
        final String type = intent.getType();

        if (TextUtils.isEmpty(type)) {
            return;
        }

        if (type.equals(ALL_FILES_TYPE)) {
            handleAllFiles(intent);
        } else if (type.equals(SINGLE_FILE_TYPE)) {
            handleSingleFile(intent);
        }
    }


    private void handleSingleFile(final Intent intent) {
        // Both extras are read with the simple class name keys used in startSingleFile.
        OriginalVideoBean videoBean = (OriginalVideoBean) intent.getSerializableExtra(OriginalVideoBean.class.getSimpleName());

        final Action4DownloadVideo.SingleFile action2DownloadVideo = (Action4DownloadVideo.SingleFile) intent.getSerializableExtra(Action4DownloadVideo.SingleFile.class.getSimpleName());

        if (action2DownloadVideo == null) {
            LogUtil.logError(TAG, videoBean + "action2DownloadVideo is null");
            return;
        }

        // Resume, ErrorRetry and the default download take the whole bean, while Pause and Cancel
        // address the task by getPolyvId; any other action value falls through to a fresh
        // download.
        switch (action2DownloadVideo) {

            case Resume:
                downloadManager.resume(videoBean);
                break;
            case Pause:
                downloadManager.pause(videoBean.getPolyvId());
                break;
            case Cancel:
                downloadManager.cancel(videoBean.getPolyvId());
                break;
            case ErrorRetry:
                downloadManager.errorRetry(videoBean);
                break;
            default:
                downloadManager.download(videoBean);
                break;
        }
    }


    private void handleAllFiles(final Intent intent) {
        final Action4DownloadVideo.AllFiles action4DownloadVideo = (Action4DownloadVideo.AllFiles) intent.getSerializableExtra(Action4DownloadVideo.AllFiles.class.getSimpleName());

        // The default label sits before CancelAll, but Java still matches CancelAll to its own
        // case, so only other values reach startAll.
        switch (action4DownloadVideo) {
            case PauseAll:
                downloadManager.pauseAll();
                break;
            default:
                downloadManager.startAll();
                break;
            case CancelAll:
                downloadManager.cancelAll();
                break;
        }

    }


    /**
     * Toasts must run on the main thread, so the message is posted to mainHandler; onDestroy
     * removes any toast still pending.
     */
    public void showToast(final String toastMsg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showCustomToast(toastMsg, 1);
            }
        });
    }

    /**
     * 网络连接状态的监听
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        /**
         * Holds only the connectivity-change action, added in the constructor, and onCreate
         * registers the receiver with it.
         */
        private IntentFilter filter = new IntentFilter();

        private boolean initialized = true;

        public NetworkChangeReceiver() {
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Only WiFi state is read, so hasNetwork is false whenever WiFi is down, even with
            // mobile data connected; null WiFi info skips the update.
            NetworkInfo wifiNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (wifiNetInfo != null) {
                //WiFi是否已连接
                final boolean hasNetwork = wifiNetInfo.isConnected();
                // Posted to the worker thread so that the check and pauseAll run in order with
                // download commands.
                workHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleNetworkState(hasNetwork);
                    }
                });
            }
        }

        /**
         * Acts only on a loss of WiFi with at least one running task: it pauses all tasks,
         * replaces every notification with the pause notice and shows the same text as a toast.
         */
        private void handleNetworkState(boolean hasNetwork) {
            // 网络断开且有下载任务时，暂停所有下载任务
            if (!hasNetwork && downloadManager.getDownloadingTaskCount() > 0) {
                String info = getString(R.string.net_not_connect_download_pause);
                LogUtil.logInfo(VideoDownloadService.class, info);
                downloadManager.pauseAll();

                notificationManager.cancelAll();
                NotificationCompat.Builder builder = createNotificationBuilder(info, null);
                notificationManager.notify(TAG, 0, builder.build());
                showToast(info);
            }
        }
    }

    private NetworkChangeReceiver networkReceiver;


    /**
     * Before the app switches product, downloads are paused if the manager has been initialized,
     * and the service stops itself, which runs onDestroy.
     */
    private final AppProductManager.ProductChangeListener productChangeListener = new AppProductManager.ProductChangeListener() {
        @Override
        public void onBeforeProductChange() {

            if (null != downloadManager) {
                downloadManager.pauseAll();
            }

            stopSelf();

        }

        @Override
        public void onProductChange(AppProduct newProduct) {

        }
    };

}
