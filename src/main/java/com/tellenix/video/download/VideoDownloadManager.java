/*
 * Keeps pending downloads in insertion order in queue, keyed by video id. At most one entry is in
 * running, and it runs on a single-thread executor. Public operations take the instance lock,
 * change statuses through setStatus, which saves to the database and property backup and then
 * notifies, and call schedule to start the first Waiting entry when nothing runs. runDownload
 * blocks outside the lock and then retakes it to apply the outcome, unless pause or cancel stopped
 * or replaced that downloader meanwhile. Observers are always called on the main thread.
 */
package com.tellenix.video.download;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.util.LogUtil;
import com.tellenix.util.PreferenceUtil;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.interfaces.VideoDownloadObserver;
import com.tellenix.video.interfaces.VideoDownloadQueueObserver;
import com.tellenix.video.model.OriginalVideoBean;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.video.util.VideoDownloadInfoProperty;
import com.tellenix.video.util.VideoUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频下载队列：一次下载一个视频，其余等待；状态写入下载表和 properties 备份，
 * 变化在主线程通知观察者。
 */
public class VideoDownloadManager {
    private static VideoDownloadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so at most one download job executes at a time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Copy-on-write lists let registration from any thread proceed while the main thread iterates
     * a snapshot.
     */
    private final List<VideoDownloadObserver> observers = new CopyOnWriteArrayList<>();
    private final List<VideoDownloadQueueObserver> queueObservers = new CopyOnWriteArrayList<>();
    /**
     * 未完成的任务，按加入顺序
     */
    private final Map<String, VideoDownloader> queue = new LinkedHashMap<>();
    /**
     * The downloader handed to the executor, or null when idle. schedule starts nothing while this
     * is set.
     */
    private VideoDownloader running;

    public static synchronized VideoDownloadManager getInstance() {
        if (instance == null) {
            instance = new VideoDownloadManager();
        }
        return instance;
    }

    public void registeDownloadObserver(VideoDownloadObserver observer) {
        observers.add(observer);
    }

    public void unregisteDownloadObserver(VideoDownloadObserver observer) {
        observers.remove(observer);
    }

    public void registeDownloadQueueObserver(VideoDownloadQueueObserver observer) {
        queueObservers.add(observer);
    }

    public void unregisteDownloadQueueObserver(VideoDownloadQueueObserver observer) {
        queueObservers.remove(observer);
    }

    /**
     * 视频目录所在存储的剩余空间，字节
     */
    public long getSdCardFreeSpace4VideoDownload() {
        File dir = new File(VideoUtil.getVideoPath());
        // Walks up to the nearest existing ancestor, so a video directory not yet created measures
        // the volume of its parent.
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        // 0 when no ancestor exists at all.
        return dir == null ? 0 : dir.getUsableSpace();
    }

    /**
     * 把数据库中未完成的下载放入队列，都为暂停状态
     */
    public synchronized void initDownloaderQueueFromDB() {
        for (VideoDownloadInfo info : VideoDBManager.getInstance().getHasnotFinishDownloadInfos()) {
            // Entries already queued, possibly running, are left untouched.
            if (!queue.containsKey(info.getVideoId())) {
                // Set only in memory and not saved, so the stored row keeps its old status until
                // the next setStatus.
                info.setDownloadStatus(DownloadStatus.Paused);
                queue.put(info.getVideoId(), new VideoDownloader(info));
            }
        }
        notifyQueue();
    }

    public synchronized void download(OriginalVideoBean videoBean) {
        // The video's polyv id is the queue key and must match info.getVideoId for later lookups.
        VideoDownloader downloader = queue.get(videoBean.getPolyvId());
        if (downloader == null) {
            VideoDownloadInfo info = VideoDownloadInfo.create(videoBean);
            info.setImgUrl(videoBean.getImg());
            // The definition comes from the "definitionCode" preference, falling back to the first
            // entry of DEFINITIONS_PAIRS.
            info.setDefinition(PreferenceUtil.getInt("definitionCode", VideoDownloader.DEFINITIONS_PAIRS[0].first));
            downloader = new VideoDownloader(info);
            queue.put(info.getVideoId(), downloader);
        }
        // Marked Waiting and saved. If another download is running, schedule leaves this one
        // queued.
        setStatus(downloader.getInfo(), DownloadStatus.Waiting);
        schedule();
    }

    public synchronized void resume(OriginalVideoBean videoBean) {
        download(videoBean);
    }

    public synchronized void errorRetry(OriginalVideoBean videoBean) {
        VideoDownloader downloader = queue.get(videoBean.getPolyvId());
        if (downloader != null) {
            // The retry counter is raised only on an existing entry; an unknown video simply
            // starts fresh.
            downloader.getInfo().addErrorRetryTimes();
        }
        download(videoBean);
    }

    public synchronized void pause(String videoId) {
        VideoDownloader downloader = queue.get(videoId);
        if (downloader != null) {
            // Only the running entry needs stopping. A Waiting or Paused entry just becomes
            // Paused.
            stopAndReplace(downloader);
            setStatus(downloader.getInfo(), DownloadStatus.Paused);
            schedule();
        }
    }

    public synchronized void cancel(String videoId) {
        // Removed first, so a schedule triggered here cannot pick this entry again.
        VideoDownloader downloader = queue.remove(videoId);
        if (downloader != null) {
            downloader.stop();
            if (running == downloader) {
                // Clearing running lets schedule start the next Waiting entry.
                running = null;
            }
            VideoDownloader.tempFile(videoId).delete();
            VideoDBManager.getInstance().removeDownloadInfo(videoId);
            // Notified but not saved, since the record was just removed.
            downloader.getInfo().setDownloadStatus(DownloadStatus.Canceled);
            notifyStatus(downloader.getInfo());
            schedule();
        }
    }

    public synchronized void pauseAll() {
        // Iterates a copy of the keys because stopAndReplace puts into the queue during the loop.
        for (String videoId : new ArrayList<>(queue.keySet())) {
            VideoDownloader downloader = queue.get(videoId);
            stopAndReplace(downloader);
            // Reads the queue again because stopAndReplace may have swapped in a new downloader.
            // The info object is the same either way.
            setStatus(queue.get(videoId).getInfo(), DownloadStatus.Paused);
        }
        // Only counts are sent and schedule is not called, since no entry is left Waiting.
        notifyQueue();
    }

    public synchronized void startAll() {
        for (VideoDownloader downloader : queue.values()) {
            // Paused and Error entries both become Waiting, while the one downloading keeps its
            // status.
            if (downloader.getInfo().getDownloadStatus() != DownloadStatus.Downloading) {
                setStatus(downloader.getInfo(), DownloadStatus.Waiting);
            }
        }
        schedule();
    }

    public synchronized void cancelAll() {
        // Copies the keys because cancel removes entries while the loop runs.
        for (String videoId : new ArrayList<>(queue.keySet())) {
            cancel(videoId);
        }
    }

    /**
     * 等待和正在下载的任务数
     */
    public synchronized int getDownloadingTaskCount() {
        // Counts only Waiting and Downloading entries, not Paused or Error ones.
        return activeInfos().size();
    }

    /**
     * 停止正在运行的下载，队列中换成新的下载器（同一个下载信息），以便之后继续
     */
    private void stopAndReplace(VideoDownloader downloader) {
        // Stop is one-way, so a fresh downloader with the same info keeps the place in the queue.
        // It stays in the same queue position because the key already exists.
        if (running == downloader) {
            downloader.stop();
            running = null;
            queue.put(downloader.getInfo().getVideoId(), new VideoDownloader(downloader.getInfo()));
        }
    }

    /**
     * Callers must hold the instance lock, because it reads queue.
     */
    private List<VideoDownloadInfo> activeInfos() {
        List<VideoDownloadInfo> list = new ArrayList<>();
        for (VideoDownloader downloader : queue.values()) {
            DownloadStatus status = downloader.getInfo().getDownloadStatus();
            if (status == DownloadStatus.Waiting || status == DownloadStatus.Downloading) {
                list.add(downloader.getInfo());
            }
        }
        return list;
    }

    /**
     * 没有正在下载的任务时，开始第一个等待中的任务
     */
    private void schedule() {
        // Counts are sent even when nothing new starts.
        notifyQueue();
        if (running != null) {
            return;
        }
        for (final VideoDownloader downloader : queue.values()) {
            // Picks the first Waiting entry in insertion order. For example, with A Paused and B
            // and C Waiting, B starts and C waits.
            if (downloader.getInfo().getDownloadStatus() == DownloadStatus.Waiting) {
                running = downloader;
                // Marked Downloading under the lock before the job is submitted, so a concurrent
                // call sees it as busy.
                setStatus(downloader.getInfo(), DownloadStatus.Downloading);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        runDownload(downloader);
                    }
                });
                return;
            }
        }
    }

    private void runDownload(final VideoDownloader downloader) {
        final VideoDownloadInfo info = downloader.getInfo();
        boolean finished = false;
        DreamwinException error = null;
        try {
            // Blocks outside the lock, so pause and cancel can take the lock and stop this
            // downloader meanwhile.
            finished = downloader.download(new VideoDownloader.Callback() {
                @Override
                public void onProgress(VideoDownloadInfo info) {
                    notifyProgress(info);
                }
            });
        } catch (DreamwinException e) {
            // The exception is kept, and finished stays false so the error branch runs below.
            LogUtil.logInfo(VideoDownloadManager.class, e);
            error = e;
        }
        synchronized (this) {
            // A stopped or replaced downloader was already handled by pause or cancel, so its
            // outcome is dropped.
            if (downloader.isStopped() || running != downloader) {
                return;
            }
            running = null;
            if (finished) {
                // A finished video leaves the queue. Its info is saved and notified with the
                // status the downloader left on it.
                queue.remove(info.getVideoId());
                saveInfo(info);
                notifyStatus(info);
                if (queue.isEmpty()) {
                    notifyFinish();
                }
            } else {
                info.setDreamwinException(error);
                // A fresh downloader replaces the used one so a later retry can run it.
                queue.put(info.getVideoId(), new VideoDownloader(info));
                setStatus(info, DownloadStatus.Error);
            }
            // Starts the next Waiting entry, if any.
            schedule();
        }
    }

    private void setStatus(VideoDownloadInfo info, DownloadStatus status) {
        // Status and timestamp are set before saving, so the database, the property backup and the
        // observers all see the same values.
        info.setDownloadStatus(status);
        info.setUpdateTime(System.currentTimeMillis());
        saveInfo(info);
        notifyStatus(info);
    }

    private void saveInfo(VideoDownloadInfo info) {
        VideoDBManager.getInstance().insertOrReplace(info);
        VideoDownloadInfoProperty.getInstance().saveDownloadInfo(info);
    }

    private void notifyStatus(final VideoDownloadInfo info) {
        // Captured now, so observers get this status even if the info changes before the posted
        // job runs.
        final DownloadStatus status = info.getDownloadStatus();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (VideoDownloadObserver observer : observers) {
                    observer.onStatusChange(info.getVideoId(), status, info);
                }
                // 下载管理页据此更新剩余空间
                EventBus.getDefault().post(info);
            }
        });
    }

    private void notifyProgress(final VideoDownloadInfo info) {
        final List<VideoDownloadInfo> active;
        // Called from the executor thread, so the lock must be taken to read the queue safely.
        synchronized (this) {
            active = activeInfos();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (VideoDownloadObserver observer : observers) {
                    observer.onProgressChange(info.getVideoId(), info);
                }
                for (VideoDownloadQueueObserver observer : queueObservers) {
                    observer.onTotalDownloadProgressChange(active);
                }
            }
        });
    }

    private void notifyQueue() {
        // Called with the lock held. The list is built before posting, so the main thread never
        // touches the queue.
        final List<VideoDownloadInfo> active = activeInfos();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (VideoDownloadQueueObserver observer : queueObservers) {
                    observer.onDownloadTaskCountChange(active.size(), active);
                }
            }
        });
    }

    private void notifyFinish() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (VideoDownloadQueueObserver observer : queueObservers) {
                    // Sent only when a successful download leaves the queue empty.
                    observer.onFinishDownload();
                }
            }
        });
    }
}
