/*
 * Records how far a user has watched one video (positions in milliseconds) together with the
 * chapter, unit and price ids it belongs to, and exposes this to the player through
 * ICVPlayerInfoRecord. It is built from live player state or from a server reply, round-trips
 * through Gson JSON, and sorts newest update first. setPosition keeps maxPosition as a running
 * maximum. setUpdataTime also moves endTime and stamps the transient UserVideoInfo, which never
 * appears in the JSON.
 */
package com.tellenix.video.model;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.oblelio.cvplayer.entity.CVPlayerInfo;
import com.oblelio.cvplayer.interfaces.ICVPlayerInfoRecord;
import com.tellenix.bean.God;
import com.tellenix.bean.VideoPlayInfoFromServer;
import com.tellenix.bean.eslog.UserVideoInfo;

/**
 * 视频播放详情信息
 */
public class VideoPlayInfoBean extends God implements ICVPlayerInfoRecord, Comparable {
    private String videoId;
    private String title;
    private long position; // 播放到的位置,精确到毫秒
    private long maxPosition; // 历史最大播放位置，精确到毫秒
    private long updataTime;
    private String chapterId;
    /**
     * Transient side record created with the construction time; it receives the video id only
     * through setVideoId and a begin time through setUpdataTime.
     */
    private transient UserVideoInfo mUserVideoInfo = new UserVideoInfo(System.currentTimeMillis());
    private boolean hasCompleted;
    private long watchedTimes;
    private long duration;
    private long beginTime;
    private long endTime;

    private String unitId;
    private String priceId;

    public VideoPlayInfoBean() {
        // Defaults the update time to construction time; build and Gson may overwrite it.
        updataTime = System.currentTimeMillis();
    }

    public VideoPlayInfoBean(String chapterId, String videoId, String title) {
        this();
        this.chapterId = chapterId;
        this.videoId = videoId;
        this.title = title;
    }

    public static VideoPlayInfoBean build(CVPlayerInfo videoInfo) {
        final VideoPlayInfoBean playInfo = new VideoPlayInfoBean(videoInfo.getLevelLowId()
                , videoInfo.getVideoId(), videoInfo.getTitle());
        // The player's top, middle and low level ids become priceId, unitId and chapterId.
        // maxPosition starts at 0, so setPosition lifts it to the current position, e.g. 30000 ms.
        playInfo.setPriceId(videoInfo.getLevelTopId())
                .setUnitId(videoInfo.getLevelMiddleId())
                .setPosition(videoInfo.getCurrentPosition()).setUpdataTime(System.currentTimeMillis())
                .setDuration(videoInfo.getDuration()).setHasCompleted(videoInfo.isCompleted());
        return playInfo;
    }

    public static VideoPlayInfoBean build(VideoPlayInfoFromServer.VideoPlayInfoResponse videoPlayInfo) {
        final VideoPlayInfoBean playInfo = new VideoPlayInfoBean(videoPlayInfo.getChapterId(), videoPlayInfo.getVideoId(), videoPlayInfo.getTitle());
        // Server positions are scaled by 1000 to milliseconds; duration is not. setMaxPosition
        // runs after setPosition and replaces the value it raised: position 120 and max 90 give
        // 120000 and 90000.
        playInfo.setPosition(videoPlayInfo.getPosition() * 1000).setMaxPosition(videoPlayInfo.getMaxPosition() * 1000)
                .setUpdataTime(videoPlayInfo.getLastTime()).setDuration(videoPlayInfo.getDuration())
                .setWatchedTimes(videoPlayInfo.getWatchedTimes());
        return playInfo;
    }

    public static VideoPlayInfoBean objectFromData(String str) {

        // Gson calls the no-arg constructor, so mUserVideoInfo exists and updataTime stays at the
        // current time unless the JSON carries it.
        return new Gson().fromJson(str, VideoPlayInfoBean.class);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        long mineUpdateTime = this.getUpdateTime();
        long anotherUpdateTime = ((VideoPlayInfoBean) o).getUpdateTime();
        // Sorts descending: a bean updated at 2000 compared with one at 1000 gives -1, so newer
        // records come first. The argument must be a VideoPlayInfoBean or the cast fails.
        return mineUpdateTime < anotherUpdateTime ? 1 : (mineUpdateTime == anotherUpdateTime ? 0 : -1);
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getChapterId() {
        return chapterId;
    }

    @Override
    public long getCurrentPosition() {
        return this.getPosition();
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getMaxPosition() {
        return maxPosition;
    }

    @Override
    public long getMaxWatchPosition() {
        return this.getMaxPosition();
    }

    public long getPosition() {
        return position;
    }

    public String getPriceId() {
        return priceId;
    }

    public String getTitle() {
        return title;
    }

    public String getUnitId() {
        return unitId;
    }

    public long getUpdateTime() {
        return updataTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public long getWatchedTimes() {
        return watchedTimes;
    }

    @Override
    public boolean isCompleted() {
        return hasCompleted;
    }

    public VideoPlayInfoBean setBeginTime(long beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    public VideoPlayInfoBean setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public VideoPlayInfoBean setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public VideoPlayInfoBean setEndTime(long endTime) {
        this.endTime = endTime;
        return this;

    }

    public VideoPlayInfoBean setHasCompleted(boolean hasCompleted) {
        this.hasCompleted = hasCompleted;
        return this;
    }

    public VideoPlayInfoBean setMaxPosition(long maxPosition) {
        this.maxPosition = maxPosition;
        return this;
    }

    public VideoPlayInfoBean setPosition(long position) {
        this.position = position;
        // maxPosition only grows here: with a max of 50000, a position of 40000 leaves it at
        // 50000.
        if (this.position > this.maxPosition) {
            this.maxPosition = this.position;
        }
        return this;
    }

    public VideoPlayInfoBean setPriceId(String priceId) {
        this.priceId = priceId;
        return this;
    }

    public VideoPlayInfoBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public VideoPlayInfoBean setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public VideoPlayInfoBean setUpdataTime(long updataTime) {
        this.updataTime = updataTime;
        // endTime mirrors the update time, while the side record's begin time takes the clock at
        // this call, not the given value.
        this.setEndTime(updataTime);
        mUserVideoInfo.setBeginTime(System.currentTimeMillis());
        return this;
    }

    public VideoPlayInfoBean setVideoId(String videoId) {
        this.videoId = videoId;
        // The three-argument constructor assigns the field directly, so only this setter passes
        // the id on to mUserVideoInfo.
        mUserVideoInfo.setVideoId(videoId);
        return this;
    }

    public VideoPlayInfoBean setWatchedTimes(long watchedTimes) {
        this.watchedTimes = watchedTimes;
        return this;
    }

    @Override
    public String toString() {
        // Serializes the non-transient fields as JSON, so mUserVideoInfo is omitted.
        return new Gson().toJson(this);
    }
}
