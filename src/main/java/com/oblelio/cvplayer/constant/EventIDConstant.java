/*
 * Defines the int event ids that flow around the player in three groups: requests the player must
 * carry out, notices the player sends to listeners, and screen updates the view must perform.
 * Within this class the groups use separate ranges (1000–1011, 100–107 and 1–19), so no id appears
 * in two groups.
 */
package com.oblelio.cvplayer.constant;

/**
 * 功能：定义播放器的事件id
 */

public class EventIDConstant {
    /**
     * 功能：要求播放器做什么的事件
     */
    public interface PlayerEvent {
        /**
         * Request ids run from 1000 to 1011 without gaps; a new request should take 1012 so that
         * it stays clear of the listener ids at 100–107.
         */
        int TO_PLAY_VIDEO_ON_LINE = 1000;//播放在线视频
        int TO_PLAY_VIDEO_OFF_LINE = 1001;//播放离线视频
        int TO_START_VIDEO = 1002;//开始播放视频
        int TO_PAUSE_VIDEO = 1003;//暂停播放视频
        int TO_STOP_VIDEO = 1004;//停止播放视频
        int TO_SEEK_VIDEO = 1005;//seek视频
        int TO_SET_SURFACE = 1006;//设置surface
        int TO_SET_SPEED = 1007;//设置速度
        int TO_SET_DEFINITION = 1008;//设置清晰度
        int TO_SET_NET_LINE = 1009;//设置线路
        int TO_DESTROY_PLAYER = 1010;//销毁播放器
        int TO_SET_OPTION = 1011;//设置播放器选项
    }

    /**
     * 功能：播放器通知监听者发生了什么的事件
     */
    public interface PlayerListenerEvent {
        int ON_NOTIFY_PREPARING = 100;
        int ON_NOTIFY_ERROR = 101;
        int ON_NOTIFY_START = 102;
        int ON_NOTIFY_PAUSE = 103;
        int ON_NOTIFY_PLAYING = 104;
        int ON_NOTIFY_PLAYER_PREPARED = 105;
        int ON_NOTIFY_PROGRESS_UPDATING = 106;
        int ON_NOTIFY_PLAY_COMPLETE = 107;
    }

    /**
     * Screen-update ids fill 1–19 with each value used once, but ON_SET_COVER_IMAGE (15) and
     * ON_SHOW_LOADING (6) are listed out of numeric order, so check the whole list before picking
     * a new value.
     */
    public interface PlayerViewEvent {
        int ON_SHOW_PREPARING = 1;
        int ON_SHOW_ERROR = 2;
        int ON_SHOW_TOAST = 3;
        int ON_SHOW_PLAYING = 4;
        int ON_SHOW_PAUSE = 5;
        int ON_HIDE_LOADING = 7;
        int ON_SHOW_COMPLETE = 8;
        int ON_SHOW_NOTICE_MOBILE_NET_PLAY = 9;
        int ON_SHOW_NETWORK_UNABLE = 10;
        int ON_VIDEO_SIZE_CHANGE = 11;
        int ON_PROGRESS_UPDATING = 12;
        int ON_BUFFERING_UPDATE = 13;
        int ON_SET_KEEP_SCREEN_ON = 14;
        int ON_VIDEO_START_RENDER = 16;
        int ON_SET_COVER_IMAGE = 15;
        int ON_SHOW_FUNCTION_LAYOUT = 17;
        int ON_SUBTITLE_CONTENT_CHANGE = 18;
        int ON_SHOW_LOADING = 6;
        int ON_SUBTITLE_CONFIG_CHANGE = 19;
    }
}
