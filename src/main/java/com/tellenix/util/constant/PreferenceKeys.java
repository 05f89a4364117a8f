/*
 * Preference key names for settings and cached state such as night mode, full screen, user info,
 * server address, launcher data, reminder dialogs and sync timestamps. Values are saved and read
 * under these exact strings, so changing a value leaves data stored under the old key unreachable.
 */
package com.tellenix.util.constant;

public interface PreferenceKeys {
	String keyNightModeOpen= "isNightModeOpen";
	String keyFullScreenOpen= "isFullScreenOpen";
    String keyUserIconUrl= "UserIconUrl";
	String keyServerIp= "ServerIp";
	String keyCheckResourceLastTime= "CheckResourceLastTime";
	String keyJoinQGroup= "JoinQGroup";
	String keyLastLauncherData= "LastLauncherData";
	/**
	 * The stored key text ends in a lowercase "count", so lookups must use this constant rather
	 * than a retyped string.
	 */
	String keyShare2UnlockCount= "Share2Unlockcount";
    String keyUserInfo= "UserInfo";
	String keyTopicSkinMode= "TopicSkinMode";
	String keyUmengPushChannelId= "UmengPushChannelId";
	String keyEverStarZipDownloadFinish= "EverStarZipDownloadFinish";
	String keySyncCloud= "sync_cloud";
	String keyLastCrashTime= "last_carsh_time";
	String keyDailyTrainingRemindAlways= "DailyTraningRemindRulesAlways";
	String keyLauncherAd= "launcher_ad";
	String keyRemindCourseMapDialogShown= "remind_coursemap_dialog_has_show1";
	String keyRemindLiveDialogShown= "remind_live_dialog_has_show";
	String keyRemindCircleDialogShown= "remind_circle_dialog_has_show";
	String keySyncVideoPlayInfoTimeStamp = "SyncVideoPlayInfoTimeStamp";
	/**
	 * 开启使用MAC地址作为登录标识
	 */
	@Deprecated
	public static final String keyUseMacAddressAsDeviceId = "USE_MAC_ADDRESS_AS_DEVICE_ID";
}
