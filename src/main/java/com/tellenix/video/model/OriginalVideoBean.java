/*
 * Holds one video's raw data and exposes it to the player through ICVPlayerInfo. polyvId serves as
 * the video id, srt as the subtitle URL, and the chapter, unit and course ids as the low, middle
 * and top levels. create rebuilds a minimal bean from a VideoDownloadInfo, while
 * VideoDownloadInfo.create builds the reverse record from this bean.
 */
package com.tellenix.video.model;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.oblelio.cvplayer.interfaces.ICVPlayerInfo;
import com.tellenix.bean.God;

/**
 * 视频原始数据
 */
public class OriginalVideoBean extends God implements ICVPlayerInfo {
    protected String polyvId;

    protected String title;

    protected String courseId;

    protected String unitId;

    protected String chapterId;

    protected String srt;

    protected String duration;

    protected String teacher;

    protected String img;

    protected int role;

    protected String audition;


    /**
     * Only the title, video id and the three level ids are copied; img, teacher, duration, srt and
     * audition stay null and role stays 0, so haveDownloadRole is false for such a bean.
     */
    public static OriginalVideoBean create(VideoDownloadInfo downloadInfo) {
        final OriginalVideoBean videoBean = new OriginalVideoBean();
        videoBean.setTitle(downloadInfo.getTitle());
        videoBean.setPolyvId(downloadInfo.getVideoId());
        videoBean.setCourseId(downloadInfo.getCourseId());
        videoBean.setUnitId(downloadInfo.getUnitId());
        videoBean.setChapterId(downloadInfo.getChapterId());
        return videoBean;
    }

    public String getAudition() {
        return audition;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getCourseId() {
        return courseId;
    }

    /**
     * Returns the duration string exactly as stored; no conversion happens here.
     */
    public String getDurationMinutesStr() {
        return duration;
    }

    public String getImg() {
        return img;
    }

    public String getPolyvId() {
        return polyvId;
    }

    /**
     * @return role类型
     */
    public int getRole() {
        return role;
    }

    public String getTeacher() {
        return teacher;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getUnitId() {
        return unitId;
    }

    public boolean haveDownloadRole() {
        // Only role 1 grants download; the default 0 and any other value do not.
        return getRole() == 1;
    }

    public void setAudition(String audition) {
        this.audition = audition;
    }

    public OriginalVideoBean setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public OriginalVideoBean setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPolyvId(String polyvId) {
        this.polyvId = polyvId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public OriginalVideoBean setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    @Override
    public String getVideoId() {
        return getPolyvId();
    }

    @Override
    public int getRoleType() {
        return 0;
    }

    @NonNull
    @Override
    public String getLevelLowId() {
        return getChapterId();
    }

    @NonNull
    @Override
    public String getLevelMiddleId() {
        return getUnitId();
    }

    @Override
    @Nullable
    public String getLevelTopId() {
        return getCourseId();
    }

    @Override
    public long getLimitWatchPosition() {
        // Reports the largest long, unlike DownloadedVideoInfo, which reports 0 or a recorded
        // position.
        return Long.MAX_VALUE;
    }

    @Nullable
    @Override
    public String getSubtitleDownloadUrl() {
        return srt;
    }

    @Override
    public Bundle getData() {
        return null;
    }
}
