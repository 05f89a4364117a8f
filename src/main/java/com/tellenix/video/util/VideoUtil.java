/*
 * Resolves where downloaded videos live. It offers existence checks that treat a missing or
 * zero-length file as absent, and a lookup that combines a database record with status, expiry and
 * user checks. It also moves files recorded under other paths to the id-based name.
 */
package com.tellenix.video.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.global.GlobalApplication;
import com.tellenix.global.UserInfoManager;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.model.VideoDownloadInfo;

import java.io.File;
import java.util.List;

/**
 * 下载视频文件的位置：当前产品目录下 video/{视频id}.mp4
 */
public class VideoUtil {

    public static String getVideoPath() {
        // The returned path ends with a separator, so a file name can be appended directly.
        return GlobalApplication.getAppProduct().getFolderInSd() + "video" + File.separator;
    }

    public static File getVideoFileById(String videoId) {
        return new File(getVideoPath(), videoId + ".mp4");
    }

    /**
     * 文件存在且不为空
     */
    public static boolean videoFileExists(File file) {
        // A null reference, a directory or an empty file all count as no video.
        return file != null && file.isFile() && file.length() > 0;
    }

    public static boolean videoFileExistsById(String videoId) {
        return videoFileExists(getVideoFileById(videoId));
    }

    /**
     * 下载完成、文件存在、在有效期内且属于当前用户的视频，返回本地文件路径，否则返回null
     */
    @Nullable
    public static String getVideoFilePathAndQueryDb(String videoId, Context context) {
        VideoDownloadInfo info = VideoDBManager.getInstance(context).getDownloadInfoIfFileExists(videoId);
        // Returns null on any failed condition: no record, download not finished, expired, or
        // owned by another user. Only when all four checks pass is the id-based path returned.
        if (info == null
                || info.getDownloadStatus() != DownloadStatus.Finished
                || info.isDownloadFileTimeout()
                || !info.isUsernameMatch(UserInfoManager.getInstance(context).getUsername2())) {
            return null;
        }
        return getVideoFileById(videoId).getAbsolutePath();
    }

    /**
     * 下载信息中记录的文件路径不是按视频id命名的，改为按视频id命名
     */
    public static void renameVideoFileIfNeed(List<VideoDownloadInfo> infos) {
        for (VideoDownloadInfo info : infos) {
            File target = getVideoFileById(info.getVideoId());
            // Skipped when no path is recorded or when the id-named file already exists, so an
            // existing target is never overwritten.
            if (TextUtils.isEmpty(info.getPath()) || videoFileExists(target)) {
                continue;
            }
            File old = new File(info.getPath());
            // Renamed only when the old file is non-empty and the rename succeeds; otherwise the
            // recorded path stays as it is.
            if (videoFileExists(old) && old.renameTo(target)) {
                info.setPath(target.getAbsolutePath());
            }
        }
    }
}
