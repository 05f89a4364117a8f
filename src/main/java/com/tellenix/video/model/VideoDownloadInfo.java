/*
 * Records one video download: its identity, owner, directory ids, byte counts, progress, status
 * and timestamps. The record is stored and restored as JSON through Gson. The status is kept
 * twice, as the persisted int state code and as a DownloadStatus enum derived from it on first
 * read, and setDownloadStatus keeps both in step. A volatile change flag starts true, is raised
 * whenever setDownloadStatus changes the status or setState runs, and is cleared only by
 * markDownloadStatusHaveNotChange, so a reader can tell whether the status moved since it last
 * cleared the flag. Transient fields (speed, flag and the last DreamwinException) are left out of
 * the JSON.
 */
package com.tellenix.video.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.google.gson.Gson;
import com.tellenix.bean.God;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.global.GlobalApplication;
import com.tellenix.util.EncryptUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 用于封装视频下载信息
 */
public class VideoDownloadInfo extends God implements Comparable<VideoDownloadInfo> {
    private int id;
    private String videoId;
    private String title;
    private int progress;
    private String downloadUserId;
    /**
     * DownloadStatus值
     */
    private int state;
    private long currentFileSize;
    private long fileSize;
    /**
     * 视频时长
     */
    private long duration;
    private String imgUrl;
    private long createTimeStamp;
    /**
     * Cached enum form of state; null until getDownloadStatus converts state or setDownloadStatus
     * assigns it.
     */
    private DownloadStatus mDownloadStatus;

    /**
     * 标记下载状态自上次检查后是否发生过变化
     */
    private transient volatile boolean mDownloadStatusHasChange = true;
    private transient long downloadSpeed;

    /**
     * 记录该视频对应的子目录id
     */
    private String courseId;
    private String unitId;
    private String chapterId;
    private String path;
    private int errorRetryTimes;
    private transient DreamwinException mDreamwinException;

    /**
     * Both constructors set -1, so a record built in code reports -1 until setDefinition runs.
     */
    private int definition;
    private long updateTime;

    public VideoDownloadInfo(String videoId, String title) {
        this.videoId = videoId;
        this.title = title;
        this.definition = -1;
    }

    private VideoDownloadInfo(String videoId, String title, long updateTime) {
        this.videoId = videoId;
        this.title = title;
        this.definition = -1;
        this.updateTime = updateTime;
    }


    /**
     * updateTime and createTimeStamp both take the current time. The owner is stored as the MD5 of
     * the current username, the form isUsernameMatch compares.
     */
    public static VideoDownloadInfo create(OriginalVideoBean videoBean) {
        VideoDownloadInfo info = new VideoDownloadInfo(videoBean.getPolyvId()
                , videoBean.getTitle(), System.currentTimeMillis());
        info.setCourseId(videoBean.getCourseId()).setUnitId(videoBean.getUnitId())
                .setDownloadUserId(EncryptUtil.md5(GlobalApplication.getUserInfoManager().getUsername2()))
                .setChapterId(videoBean.getChapterId()).setCreateTimeStamp(System.currentTimeMillis());
        return info;
    }

    public static VideoDownloadInfo objectFromData(String str) {

        // Unlike CCVideoBean.objectFromData, Gson errors on malformed text are not caught here and
        // reach the caller.
        return new Gson().fromJson(str, VideoDownloadInfo.class);
    }

    public VideoDownloadInfo addErrorRetryTimes() {
        errorRetryTimes += 1;
        return this;
    }

    @Override
    public int compareTo(@NonNull VideoDownloadInfo o) {
        // Ascending by updateTime: the difference is reduced to its sign, e.g. 2000 against 1500
        // gives 500 and thus 1.
        long i = this.getUpdateTime() - o.getUpdateTime();
        return i == 0 ? 0 : (i > 0 ? 1 : -1);
    }

    /**
     * 将当前对象的数据copy到another中
     */
    public void copyProperties(VideoDownloadInfo another) {
        // Seventeen fields are copied; duration, definition, errorRetryTimes and the
        // DreamwinException are not. Because setCurrentFileSize and setFileSize ignore 0, a zero
        // here leaves the target's value in place.
        another.setCourseId(courseId);
        another.setChapterId(chapterId);
        another.setUnitId(unitId);
        another.setId(id);
        another.setVideoId(videoId);
        another.setTitle(title);
        another.setProgress(progress);
        another.setDownloadUserId(downloadUserId);
        // setState marks the target changed; the following setDownloadStatus then aligns the
        // target's cached enum and state code.
        another.setState(state);
        another.setCurrentFileSize(currentFileSize);
        another.setCreateTimeStamp(createTimeStamp);
        another.setDownloadStatus(getDownloadStatus());
        another.setImgUrl(imgUrl);
        another.setDownloadSpeed(downloadSpeed);
        another.setFileSize(fileSize);
        another.setPath(path);
        another.setUpdateTime(updateTime);
    }

    /**
     * 两个VideoDownloadInfo仅比较videoId是否一致
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VideoDownloadInfo)) {
            return false;
        }

        // TextUtils.equals treats two null ids as equal, so two records without a video id compare
        // equal.
        return TextUtils.equals(((VideoDownloadInfo) obj).getVideoId(), videoId);
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getCourseId() {
        return courseId;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public long getCurrentFileSize() {
        return currentFileSize;
    }

    public int getDefinition() {
        return definition;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public DownloadStatus getDownloadStatus() {
        if (mDownloadStatus == null) {
            // Derived once from state and then reused.
            mDownloadStatus = DownloadStatus.convertFromStatusCode(state);
        }
        return mDownloadStatus;
    }

    public String getDownloadUserId() {
        return downloadUserId;
    }

    public DreamwinException getDreamwinException() {
        return mDreamwinException;
    }

    public long getDuration() {
        return duration;
    }

    public int getErrorRetryTimes() {
        return errorRetryTimes;
    }

    public String getFileSizeDesc(Context context) {
        // Formatter renders the byte count in human-readable units for the context's locale.
        return Formatter.formatFileSize(context, fileSize);
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * 获取本地路径
     */
    public String getPath() {
        return path;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 获取下载进度文字描述
     */
    public String getProgressText(Context context) {
        // Joins the downloaded and total sizes with File.separator, e.g. "1.2 MB/5.0 MB".
        return Formatter.formatFileSize(context, currentFileSize) + File.separator + Formatter.formatFileSize(context, fileSize);
    }

    @Deprecated
    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getUnitId() {
        return unitId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * 判定当前下载文件是否已过下载有效期
     *
     * @return true超过有效期，false在有效期内
     */
    public boolean isDownloadFileTimeout() {

        // 必须等createTimeStamp已经初始化过才能开始验证
        if (createTimeStamp > 10000
                && (System.currentTimeMillis() - createTimeStamp > TimeUnit.DAYS.toMillis(180))) {
            // A record created 181 days ago returns true here; stamps of 10000 or less, including
            // the default 0, never time out.
            return true;
        } else {
            return false;
        }

    }

    public boolean isDownloadStatusHasChange() {
        return mDownloadStatusHasChange;
    }

    /**
     * 判断当前对象是否属于用户名为username的用户所有
     *
     * @param username 用户名
     * @return true：用户名为username的用户所拥有
     */
    public boolean isUsernameMatch(String username) {
        if (TextUtils.isEmpty(downloadUserId)) {
            // A record without an owner belongs to every user.
            return true;
        }
        // Compares the stored owner with the MD5 of username, the same form that create writes.
        return EncryptUtil.isMatch(downloadUserId, EncryptUtil.md5(username));
    }

    public void markDownloadStatusHasChange() {
        mDownloadStatusHasChange = true;
    }

    /**
     * ***************************以下为写操作步骤***************************
     */
    public void markDownloadStatusHaveNotChange() {
        // Clears the flag that status changes raise; until this runs, isDownloadStatusHasChange
        // keeps returning true.
        mDownloadStatusHasChange = false;
    }

    /**
     * 重置错误重试次数为0
     */
    public VideoDownloadInfo resetErrorRetryTimes() {
        this.errorRetryTimes = 0;
        return this;
    }

    public VideoDownloadInfo setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public VideoDownloadInfo setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }

    public VideoDownloadInfo setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
        return this;
    }

    public void setCurrentFileSize(long currentFileSize) {
        if (currentFileSize == 0) {
            // A zero is ignored so that a report of no bytes cannot wipe a size already known;
            // setDuration and setFileSize follow the same rule.
            return;
        }

        this.currentFileSize = currentFileSize;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        // Setting the status already held does nothing and leaves the change flag as it is. The
        // check compares the cached enum, so on a record whose enum was never derived, any
        // non-null value counts as a change.
        if (downloadStatus == mDownloadStatus) {
            return;
        }

        mDownloadStatus = downloadStatus;
        // state is written alongside so the persisted code matches the enum.
        state = mDownloadStatus.getStateCode();
        markDownloadStatusHasChange();
    }

    public VideoDownloadInfo setDownloadUserId(String downloadUserId) {
        this.downloadUserId = downloadUserId;
        return this;
    }

    public VideoDownloadInfo setDreamwinException(DreamwinException dreamwinException) {
        this.mDreamwinException = dreamwinException;
        return this;
    }

    public void setDuration(long duration) {
        if (duration == 0) {
            return;
        }
        this.duration = duration;
    }

    public void setFileSize(long fileSize) {
        if (fileSize == 0) {
            return;
        }
        this.fileSize = fileSize;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Deprecated
    public void setState(int state) {
        // Unlike setDownloadStatus, this writes only the raw code and always raises the change
        // flag, even when the value is unchanged.
        this.state = state;
        markDownloadStatusHasChange();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VideoDownloadInfo setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
