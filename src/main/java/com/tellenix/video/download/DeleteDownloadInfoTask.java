/*
 * Deletes downloaded videos and their records on a background thread and reports counts to
 * onFinish.
 */
package com.tellenix.video.download;

import android.content.Context;
import android.os.AsyncTask;

import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.video.util.VideoUtil;

import java.io.File;

/**
 * 删除下载的视频：文件和下载记录。在后台执行，完成后在主线程回调 onFinish(删除数, 失败数)
 */
public abstract class DeleteDownloadInfoTask extends AsyncTask<VideoDownloadInfo, Void, int[]> {
    private final Context context;

    public DeleteDownloadInfoTask(Context context) {
        // Keeps only the application context, so the task does not hold an Activity while it runs.
        this.context = context.getApplicationContext();
    }

    public void startWork(VideoDownloadInfo... infos) {
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of on AsyncTask's default serial
        // executor.
        executeOnExecutor(THREAD_POOL_EXECUTOR, infos);
    }

    @Override
    protected int[] doInBackground(VideoDownloadInfo... infos) {
        int count = 0;
        int error = 0;
        for (VideoDownloadInfo info : infos) {
            // Stops and drops any queued download first, so it cannot recreate the file after
            // deletion.
            VideoDownloadManager.getInstance().cancel(info.getVideoId());
            File file = VideoUtil.getVideoFileById(info.getVideoId());
            // A file that never existed counts as removed.
            boolean fileGone = !file.exists() || file.delete();
            // The record is removed even when the file could not be deleted. For example, three
            // infos with one stuck file give onFinish(2, 1).
            VideoDBManager.getInstance(context).removeDownloadInfo(info.getVideoId());
            if (fileGone) {
                count++;
            } else {
                error++;
            }
        }
        return new int[]{count, error};
    }

    @Override
    protected void onPostExecute(int[] result) {
        // Runs on the main thread after doInBackground, with index 0 as deleted and 1 as failed.
        onFinish(result[0], result[1]);
    }

    public abstract void onFinish(int count, int error);
}
