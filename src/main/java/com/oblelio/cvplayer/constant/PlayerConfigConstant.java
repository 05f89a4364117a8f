/*
 * Collects player-wide configuration: runtime flags, timing values in milliseconds, error-code
 * prefixes, Bundle keys for the SDK credentials, and the SharedPreferences key names grouped under
 * Settings. PlayerController reads SDK_ID and SDK_KEY from its start Bundle and the Settings keys
 * from preferences. It also uses getPlayerProgressUpdatePeriod as its polling interval and
 * getHardDecodeEnableDefault as the fallback when no hard-decode preference has been stored.
 */
package com.oblelio.cvplayer.constant;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;

public class PlayerConfigConstant {
    /**
     * These two flags are not final, so other code may change them at runtime.
     */
    public static boolean DEBUG_ENABLE = false;
    public static boolean USE_ANDROID_DEFAULT_MEDIAPLAYER = false;
    /**
     * 播放器的默认进度更新频率
     */
    public static long getPlayerProgressUpdatePeriod() {
        // 300 ms between progress reports, which is about 1000 / 300 ≈ 3.3 updates per second
        // while playing.
        final long defaultProgressUpdatePeriod = 300;

        return defaultProgressUpdatePeriod;
    }

    public static final String ErrorCodePrefix_BOKERCC = "9696";
    public static final String ErrorCodePrefix_EverStar = "2080";
    public static final String ErrorCodePrefix_IJK = "ijk";

    /**
     * NavigationBar展示后的自动隐藏延时：2秒
     */
    public static final int HIDE_NAVIGATION_BAR_DELAY = 2 * 1000;
    public static final int HIDE_VIDEO_CONTROL_DELAY = 5 * 1000;
    public static final int VIEW_SHOW_OR_HIDE_ANIM_DURATION = 100;
    public static final int HIDE_CONTROLLER_VIEW_DELAY = 5 * 1000;

    /**
     * 16.0f / 9 ≈ 1.778; the float literal forces float division, whereas the int division 16 / 9
     * would give 1.
     */
    public static final float MEDIAPLAY_SCALE_RATIO = 16.0f / 9;
    public static final int CONNECT_TIMEOUT_SECONDS = 60 * 1000;

    public static final boolean AUTO_PLAY_NEXT_DEFAULT = true;
    public static final int AUTO_PLAY_NEXT_INTERVAL = 5 * 1000;

    public static final String SDK_ID = "bokecc.sdkId";
    public static final String SDK_KEY = "bokecc.sdkKey";

    public static final String PLAY_BACK_SPEED = "PlayBackSpeed";

    /**
     * Returns the constant declared below; because it is a compile-time constant, declaring it
     * after this method makes no difference.
     */
    public static boolean getHardDecodeEnableDefault() {
        return HARD_DECODE_ENABLE_DEFAULT;
    }

    public static final boolean HARD_DECODE_ENABLE_DEFAULT = false;

    public static final boolean STAT_LISTENER_TODAY = true;

    /**
     * Takes its value from DWMediaPlayer.NORMAL_DEFINITION, so it follows that SDK's numbering of
     * definitions.
     */
    public static final int LOW_DEFINITION = DWMediaPlayer.NORMAL_DEFINITION;

    /**
     * The suffix after a double underscore names the stored type (BOOL, INT) that the matching
     * getter must use; PLAYBACK_SPEED has no suffix but is read with getFloat, so it must be
     * stored as a float.
     */
    public interface Settings {
        /* 是否使用备用线路2播放 */
        String USE_NET_LINE2__BOOL = "userBackupNetLine";
        /* 播放速度 */
        String PLAYBACK_SPEED = "playBackSpeed";
        String AUTO_PLAY_NEXT__BOOL = "autoPlayNext";
        String HARD_DECODE__BOOL = "hardDecode";
        String DEFAULT_DEFINITION_CODE__INT = "defaultDefinitionCode";
    }
}
