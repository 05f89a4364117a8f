/*
 * Describes one video entry: its id and title, three level ids, playback progress, completion
 * flag, local file path, subtitle URL, file length, watch limit, role type and an extra Bundle.
 * Identity rests on videoId alone, which drives equals, hashCode and compareTo. Most setters
 * return this so calls can be chained. The object is Parcelable, and the parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.oblelio.cvplayer.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.oblelio.cvplayer.interfaces.ICVPlayerInfo;
import com.oblelio.cvplayer.interfaces.ICVPlayerInfoRecord;
import com.oblelio.cvplayer.subtitle.SubtitleParser;

import java.io.File;

public class CVPlayerInfo implements Parcelable, ICVPlayerInfo, ICVPlayerInfoRecord, Comparable<CVPlayerInfo> {

    /**
     * Title and videoId are final and are set only by the constructors; videoId is the identity
     * key.
     */
    private final String title;
    private final String videoId;
    private String levelTopId, levelMiddleId, levelLowId;
    private long currentPosition, duration;
    private String subtitleDownloadUrl;
    /**
     * Marked transient and never written to the parcel, so a copy rebuilt from a parcel starts
     * with a null parser. Volatile makes a parser assigned on one thread visible to others.
     */
    public transient volatile SubtitleParser subtitleParser;
    private String localFilePath;
    private boolean completed;
    private Bundle mBundle = null;
    private long fileLength = 0;
    /**
     * Starts at the largest long value, so any real position compares below it unless a limit is
     * set.
     */
    private long mLimitWatchPosition = Long.MAX_VALUE;
    /**
     * The default of 0 counts as playable, because isPlayable only refuses -1.
     */
    private int mRoleType = 0;

    public CVPlayerInfo(@NonNull String videoId, String title, @NonNull String levelLowId) {
        this.videoId = videoId;
        this.title = title;
        this.levelLowId = levelLowId;
    }

    public CVPlayerInfo(@NonNull String videoId, String title,  @NonNull String playLevelId,  int roleType) {
        this.videoId = videoId;
        this.title = title;
        this.mRoleType = roleType;
        this.levelLowId = playLevelId;
    }

    /**
     * Copies identity, levels, limit, bundle, subtitle URL and role type. Position, duration,
     * local path, completed, file length and subtitle parser keep their defaults.
     */
    public CVPlayerInfo(@NonNull ICVPlayerInfo iCVPlayerInfo) {
        this(iCVPlayerInfo.getVideoId(), iCVPlayerInfo.getTitle(),
                iCVPlayerInfo.getLevelLowId(),
                iCVPlayerInfo.getRoleType()
        );
        this.mLimitWatchPosition=iCVPlayerInfo.getLimitWatchPosition();
        this.mBundle = iCVPlayerInfo.getData();
        this.levelTopId = iCVPlayerInfo.getLevelTopId();
        this.levelMiddleId = iCVPlayerInfo.getLevelMiddleId();
        this.subtitleDownloadUrl = iCVPlayerInfo.getSubtitleDownloadUrl();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving one field on
     * only one side shifts every later value.
     */
    protected CVPlayerInfo(Parcel in) {
        title = in.readString();
        videoId = in.readString();
        currentPosition = in.readLong();
        duration = in.readLong();
        localFilePath = in.readString();
        // A byte of 0 gives false; any other value gives true.
        completed = in.readByte() != 0;
        mBundle = in.readBundle();
        fileLength = in.readLong();
        levelTopId = in.readString();
        levelMiddleId = in.readString();
        levelLowId=in.readString();
        subtitleDownloadUrl=in.readString();
        mLimitWatchPosition=in.readLong();
        mRoleType=in.readInt();
    }

    @Nullable
    @Override
    public Bundle getData() {
        return null;
    }

    /**
     * Returns false for a null or empty path without touching disk. Otherwise it checks the file
     * on every call, so the answer changes if the file is deleted.
     */
    public boolean canLocalPlay() {
        return !TextUtils.isEmpty(localFilePath) && new File(localFilePath).exists();
    }

    @Override
    public String getLevelTopId() {
        return levelTopId;
    }

    @Override
    public String getLevelMiddleId() {
        return levelMiddleId;
    }

    @Override
    public String getLevelLowId() {
        return levelLowId;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public long getDuration() {
        return duration;
    }

    public @Nullable
    String getSubtitleDownloadUrl() {
        return subtitleDownloadUrl;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public boolean isCompleted() {
        return completed;
    }

    @Override
    public long getLimitWatchPosition() {
        return mLimitWatchPosition;
    }

    public  int getRoleType() {
        return mRoleType;
    }

    @Override
    public long getMaxWatchPosition() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 是否有播放权限
     */
    public boolean isPlayable(){
         // Only -1 blocks playback: role type 0 or 5 returns true, -1 returns false.
         return mRoleType!=-1;
    }

    public String getVideoId() {
        return videoId;
    }

    public CVPlayerInfo setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
        return this;
    }

    public CVPlayerInfo setRoleType(int roleType) {
        this.mRoleType = roleType;
        return this;
    }

    public CVPlayerInfo setLevelTopId(@Nullable String levelTopVideoId) {
        this.levelTopId = levelTopVideoId;
        return this;
    }

    public CVPlayerInfo setLevelLowId(String levelLowId) {
        this.levelLowId = levelLowId;
        return this;
    }

    public CVPlayerInfo setLevelMiddleId(@Nullable String levelMiddleVideoId) {
        this.levelMiddleId = levelMiddleVideoId;
        return this;
    }

    public CVPlayerInfo setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    public CVPlayerInfo setDuration(long duration) {
        this.duration = duration;
        return this;
    }
    public Bundle getBundle() {
        // Created lazily, so this method never returns null. A setBundle(null) call is replaced by
        // a fresh empty Bundle on the next call here.
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        return mBundle;
    }
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
    public CVPlayerInfo setBundle(Bundle bundle) {
        this.mBundle = bundle;
        return this;
    }

    @Override
    public boolean equals(Object obj) {

        // Any ICVPlayerInfo with the same videoId counts as equal, even if it is another class.
        // Other objects fall back to identity comparison.
        if (obj instanceof ICVPlayerInfo)
            return getVideoId().equals(((ICVPlayerInfo) obj).getVideoId());
        return super.equals(obj);
    }


    @Override
    public int hashCode() {
        // Uses only videoId so it stays consistent with equals: two entries with one id hash alike
        // whatever their progress is.
        return videoId.hashCode();
    }

    public long getFileLength() {
        return fileLength;
    }

    public CVPlayerInfo setFileLength(long mFileLength) {
        this.fileLength = mFileLength;
        return this;
    }

    public void setSubtitleDownloadUrl(@Nullable String subtitleDownloadUrl) {
        this.subtitleDownloadUrl = subtitleDownloadUrl;
    }



    /**
     * 按 videoId 比较排序
     */
    @Override
    public int compareTo(@NonNull CVPlayerInfo o2) {
        // Uses natural String order, which is character by character, so "a10" sorts before "a9".
        return this.getVideoId().compareTo(o2.getVideoId());
    }
    public CVPlayerInfo setLimitWatchPosition(long limitWatchPosition) {
        mLimitWatchPosition = limitWatchPosition;
        return this;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(videoId);
        dest.writeLong(currentPosition);
        dest.writeLong(duration);
        dest.writeString(localFilePath);
        dest.writeByte((byte) (completed ? 1 : 0));
        // The Bundle is written as it stands without calling getBundle, so a Bundle never created
        // stays null here.
        dest.writeBundle(mBundle);
        dest.writeLong(fileLength);
        dest.writeString(levelTopId);
        dest.writeString(levelMiddleId);
        dest.writeString(levelLowId);
        dest.writeString(subtitleDownloadUrl);

        // The last two fields written; the parcel constructor reads them last in the same order.
        dest.writeLong(mLimitWatchPosition);
        dest.writeInt(mRoleType);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances through the parcel constructor.
     */
    public static final Creator<CVPlayerInfo> CREATOR = new Creator<CVPlayerInfo>() {
        @Override
        public CVPlayerInfo createFromParcel(Parcel in) {
            return new CVPlayerInfo(in);
        }

        @Override
        public CVPlayerInfo[] newArray(int size) {
            return new CVPlayerInfo[size];
        }
    };
}
