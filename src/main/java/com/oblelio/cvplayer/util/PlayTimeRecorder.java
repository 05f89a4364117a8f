/*
 * Adds up how long playback runs each day and persists the total in SharedPreferences, keyed by
 * user and date. resetStartTime opens an interval and resetEndTime closes it, passing its length
 * to increaseTodayPlayDuration. That method adds intervals of at least five seconds to the stored
 * daily total. A value of -1 in the fields means not yet loaded or not timing, and
 * initTodayPlayDuration fills them on first use. refreshToday detects a day change and moves
 * timing onto the new date's key.
 */
package com.oblelio.cvplayer.util;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.oblelio.cvplayer.PlayerComponentsHolder;
import com.oblelio.cvplayer.interfaces.IObtainContext;
import com.oblelio.cvplayer.interfaces.IObtainUserInfo;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 用于统计播放时间
 */

public class PlayTimeRecorder {
    public static final String TAG = "PlayTimeRecorder";
    /**
     * 用户一天的播放总时间
     */
    private long mTodayPlayDuration = -1;
    /**
     * 播放器状态为播放时，此变量值为播放开始时的时间，否则为-1
     */
    private long mStartTime = -1;
    /**
     * 今天开始时间,是当天的凌晨
     */
    private long mTodayStartTime = -1;
    private final SharedPreferences mSp;
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final PlayerComponentsHolder mPlayerComponentsHolder;

    public PlayTimeRecorder(PlayerComponentsHolder playerComponentsHolder, IObtainContext iObtainContext) {
        this.mPlayerComponentsHolder = playerComponentsHolder;
        mSp = PlayerUtil.getSharedPreferences(iObtainContext.getContext());
    }

    /**
     * 今天的存储key，和userId 以及日期有关系
     */
    private String getTodaySaveKey() {
        IObtainUserInfo iObtainUserInfo = mPlayerComponentsHolder.getIObtainUserInfo();
        // With no user info the id is 0, giving keys like
        // PlayTimeRecorder.user.0.date.<yyyy-MM-dd>. MessageFormat formats the long id with locale
        // grouping, so 12345 may appear as 12,345.
        return MessageFormat.format("{0}.user.{1}.date.{2}", "PlayTimeRecorder", iObtainUserInfo == null ? 0L : iObtainUserInfo.getUserId(), mSimpleDateFormat.format(new Date()));
    }

    /**
     * 增加一天的播放时间
     *
     * @param duration 将要增加的播放时间
     */
    @SuppressLint("SimpleDateFormat")
    private void increaseTodayPlayDuration(long duration) {

        if (duration >= 5000) {
            // Loads today's stored total first, so the increment is never applied to the -1
            // sentinel.
            initTodayPlayDuration();
            mTodayPlayDuration += duration;
            mSp.edit().putLong(getTodaySaveKey(), mTodayPlayDuration).apply();
            PlayerLog.i(TAG, "save to day play duration:" + "total:" + mTodayPlayDuration + " increase:" + duration);
        } else {
            PlayerLog.i(TAG, "Invalid play duration:" + duration);
        }
    }

    /**
     * 初始化今天的播放时间
     */
    private void initTodayPlayDuration() {
        if (mTodayPlayDuration == -1) {
            mTodayPlayDuration = mSp.getLong(getTodaySaveKey(), 0);
        }
        if (mTodayStartTime == -1) {
            try {
                // Formatting to yyyy-MM-dd and parsing back drops the time of day, which gives
                // local midnight; if parsing fails the field stays -1.
                mTodayStartTime = mSimpleDateFormat.parse(mSimpleDateFormat.format(new Date())).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获得今天的播放时间
     */
    public long getTodayPlayDuration() {
        initTodayPlayDuration();
        return mTodayPlayDuration;
    }

    /**
     * 隔天后，重新读取今天的播放时间
     */
    public void refreshToday() {
        // 86400000 ms is one day; while mTodayStartTime is still -1 the difference always exceeds
        // it, so the refresh path runs.
        if (System.currentTimeMillis() - mTodayStartTime >= 24 * 60 * 60 * 1000) {
            // The running interval is saved after the fields are cleared, so it is added to the
            // total under the new date's key; timing restarts only if playback was running.
            boolean playing = mStartTime != -1;
            mTodayPlayDuration = -1;
            mTodayStartTime = -1;
            resetEndTime();
            initTodayPlayDuration();
            if (playing) {
                resetStartTime();
            }
        }
    }

    /**
     * 通知播放已经停止
     */
    public void resetEndTime() {
        // Only an open interval is saved, so a second call without a new start adds nothing.
        if (mStartTime != -1) {
            increaseTodayPlayDuration(System.currentTimeMillis() - mStartTime);
            this.mStartTime = -1;
        }
    }

    /**
     * 通知播放状态为播放
     */
    public void resetStartTime() {
        // Calling this while already timing restarts the interval from now.
        this.mStartTime = System.currentTimeMillis();
        PlayerLog.i(TAG, "resetStartTime:" + mStartTime);
        initTodayPlayDuration();
    }
}
