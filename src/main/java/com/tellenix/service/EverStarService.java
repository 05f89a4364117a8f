/*
 * Background IntentService that runs upload and sync jobs, one intent at a time on its worker
 * thread. Callers use start() with an Operate value, and onHandleIntent reads it back and either
 * runs the full app-start task list or single shared SyncTask fields. Each SyncTask runs its
 * Runnable only when the network and login conditions it was built with hold, and logs rather than
 * propagates its exceptions. The service registers with AppProductManager on create, removes
 * itself on destroy, and stops itself before a product change.
 */
package com.tellenix.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.tellenix.contract.rxjava1.ESSubscriber;
import com.tellenix.global.AppProduct;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.NetRequestManager;
import com.tellenix.net.sync.ObtainTopicRankingTask;
import com.tellenix.net.sync.ObtainVideoPlayInfoTask;
import com.tellenix.net.sync.ResourceManager;
import com.tellenix.net.sync.SplashAdDownloadTask;
import com.tellenix.net.sync.SubmitUserDeviceInfoTask2;
import com.tellenix.net.sync.UploadEverStarLogTask;
import com.tellenix.net.sync.UploadVideoPlayInfoTask;
import com.tellenix.topic.data.TopicDataHelper;
import com.tellenix.util.LogUtil;
import com.tellenix.util.ui.UserInfoSyncHelper;
import com.tellenix.video.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class EverStarService extends IntentService {
    public static final String TAG = "EverStarService";
    /**
     * Rebuilt by runAppStartTasks on each AppStart intent; it mixes new tasks with the shared
     * fields below.
     */
    private List<SyncTask> syncTasks = new ArrayList<>();
    /**
     * The task fields are shared by the AppStart list and the single-operation cases in
     * onHandleIntent, so both paths run the same work.
     */
    private SyncTask topicAnswerTask = new SyncTask(true, true, new Runnable() {
        @Override
        public void run() {
            TopicDataHelper.submitUnsyncedAnswers(getApplicationContext());
        }
    });
    private SyncTask topicWrongSyncTask = new SyncTask(true, true, new Runnable() {
        @Override
        public void run() {
            // Schedulers.immediate() makes the subscription happen on the calling worker thread
            // instead of moving it to another scheduler.
            NetRequestManager.syncAllData()
                    .subscribeOn(Schedulers.immediate())
                    .subscribe(new ESSubscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(Boolean result) {
                            LogUtil.logDebug(TAG, "NetRequestManager.syncTopicWrong:" + result);
                        }
                    });
        }
    });
    /**
     * Only the UploadTopicAnswer case runs this; the AppStart list does not include it.
     */
    private SyncTask topicWrongUploadTask = new SyncTask(true, true, new Runnable() {
        @Override
        public void run() {
            NetRequestManager.syncWrongTopics()
                    .subscribeOn(Schedulers.immediate())
                    .subscribe(new ESSubscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(Boolean result) {
                            LogUtil.logDebug(TAG, "NetRequestManager.uploadTopicWrongs:" + result);
                        }
                    });
        }
    });
    private SyncTask videoPlayInfoTask = new SyncTask(true, true, new Runnable() {
        @Override
        public void run() {
            new UploadVideoPlayInfoTask().uploadVideoPlayInfos();
        }
    });

    private SyncTask noteCollectionTask = new SyncTask(true, true, new Runnable() {
        @Override
        public void run() {
            UserInfoSyncHelper.syncUploadData(getApplicationContext());
        }
    });

    private void runAppStartTasks() {
        // Clearing first matters because the list field lives as long as the service instance, so
        // a second AppStart would otherwise run every task twice.
        syncTasks.clear();
        syncTasks.add(new SyncTask(true, true,
                new Runnable() {
                    @Override
                    public void run() {
                        new UploadEverStarLogTask(EverStarService.this).upload();
                    }
                }));
        syncTasks.add(new SyncTask(true, true,
                new Runnable() {
                    @Override
                    public void run() {
                        new SubmitUserDeviceInfoTask2(getApplicationContext()).submitDeviceInfo();
                    }
                }));
        syncTasks.add(noteCollectionTask);
        syncTasks.add(topicAnswerTask);
        syncTasks.add(topicWrongSyncTask);
        syncTasks.add(videoPlayInfoTask);
        syncTasks.add(new SyncTask(true, true,
                new ObtainTopicRankingTask(getApplicationContext())));
        // These two tasks need network but not login, so the splash ad download and the resource
        // update check also run for logged-out users.
        syncTasks.add(new SyncTask(true, false,
                new Runnable() {
                    @Override
                    public void run() {
                        new SplashAdDownloadTask(EverStarService.this).downloadSplashAd();
                    }
                }));
        syncTasks.add(new SyncTask(true, false,
                new Runnable() {
                    @Override
                    public void run() {
                        ResourceManager.checkForUpdate(EverStarService.this);
                    }
                }));
        syncTasks.add(new SyncTask(true, true,
                new Runnable() {
                    @Override
                    public void run() {
                        new ObtainVideoPlayInfoTask().syncVideoPlayInfos();
                    }
                }));

        // Tasks run one after another in list order; runIfAllowed catches each task's Exception,
        // so one failure does not stop the rest.
        for (SyncTask syncTask : syncTasks) {
            syncTask.runIfAllowed();
        }
    }

    /**
     * Inner, not static, so it can call the service's getApplicationContext for its checks.
     */
    public class SyncTask {
        private final boolean requiresNetwork;
        private final boolean requiresLogin;
        private final Runnable task;

        public SyncTask(boolean requiresNetwork, boolean requiresLogin, @NonNull Runnable task) {
            this.requiresNetwork = requiresNetwork;
            this.requiresLogin = requiresLogin;
            this.task = task;
        }

        public void runIfAllowed() {
            // A false flag skips its check: with requiresNetwork true and requiresLogin false, a
            // device with no network skips the task, while a connected logged-out user runs it.
            if ((!requiresNetwork || NetworkUtil.isNetworkAvailable(getApplicationContext())) &&
                    (!requiresLogin || UserInfoManager.getInstance(getApplicationContext()).isLoggedIn())) {
                // Only Exception is caught here and logged at info level; Errors are not caught.
                try {
                    task.run();
                } catch (Exception e) {
                    LogUtil.logInfo(TAG, e);
                }
            }
        }

        public boolean getRequiresNetwork() {
            return requiresNetwork;
        }

        public boolean getRequiresLogin() {
            return requiresLogin;
        }
    }

    /**
     * Passed to start() and stored in the intent extra keyed by the enum's simple name.
     */
    public enum Operate {
        AppStart,
        UPLOAD_VIDEO_PLAY_INFO,
        UploadTopicAnswer,
        UploadTopicCollectionAndNote,
        DOWNLOAD_RESOURCE_ZIP
    }

    /**
     * Stops the service when the product is about to change; the new product itself is ignored.
     */
    AppProductManager.ProductChangeListener productChangeListener = new AppProductManager.ProductChangeListener() {

        @Override
        public void onBeforeProductChange() {
            stopSelf();
        }

        @Override
        public void onProductChange(AppProduct appProduct) {

        }
    };

    public static void start(Context context, Operate operate) {

        try {
            // Any exception from startService, such as the system refusing to start the service,
            // is printed and logged rather than thrown to the caller.
            context.startService(
                    new Intent(context, EverStarService.class)
                            .putExtra(
                                    Operate.class.getSimpleName(),
                                    operate));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(TAG, "vivo 手机判断是耗电应用，系统不让启动这个service,这个地方会crash");
        }
    }

    public EverStarService() {
        // IntentService uses this name for its worker thread.
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with the removeListener call in onDestroy.
        AppProductManager
                .getInstance(getApplicationContext())
                .addListener(productChangeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppProductManager
                .getInstance(getApplicationContext())
                .removeListener(productChangeListener);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            if (intent == null) {
                return;
            }
            // The key must match the one start() uses; a missing or null extra ends the intent
            // without work.
            EverStarService.Operate operate = (EverStarService.Operate) intent.getSerializableExtra(Operate.class.getSimpleName());
            if (operate == null) {
                return;
            }

            switch (operate) {
                case AppStart:
                    runAppStartTasks();
                    break;
                case UploadTopicAnswer:
                    // The answer upload runs before the wrong-topic upload, and each is gated
                    // separately.
                    topicAnswerTask.runIfAllowed();
                    topicWrongUploadTask.runIfAllowed();
                    break;
                case UploadTopicCollectionAndNote:
                    noteCollectionTask.runIfAllowed();
                    break;
                case UPLOAD_VIDEO_PLAY_INFO:
                    videoPlayInfoTask.runIfAllowed();
                    break;
                case DOWNLOAD_RESOURCE_ZIP:
                    // 下载完成后，下次启动时 CheckResourceTask 安装新的资源包
                    ResourceManager.downloadUpdate(getApplicationContext());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any Exception from the dispatch is logged instead of escaping onHandleIntent.
            LogUtil.logInfo(TAG, e);
        }
    }
}
