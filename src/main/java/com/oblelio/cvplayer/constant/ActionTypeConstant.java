/*
 * Groups the integer codes that tell a controller what kind of event or request it is handling, in
 * nested interfaces for device broadcasts, Activity lifecycle callbacks, media player callbacks
 * and player UI actions. Each group sits in its own range (10000–10013, 1000–1006, 100–110 and
 * 0–14), so a single int identifies both the group and the event.
 */
package com.oblelio.cvplayer.constant;

/**
 * 功能：定义处理操作的类型
 */

public class ActionTypeConstant {
    /**
     * 功能：系统广播事件传递给控制器的responder类型,使用>=10000的值
     */
    public interface DeviceActionType {
        /**
         * Codes run consecutively from 10000, well above every other group here, so any code of
         * 10000 or more is a device event.
         */
        int ON_NET_UNABLE = 10000;
        int ON_WIFI_ENABLE = 10001;
        int ON_MOBILE_NET_ENABLE = 10002;
        int ON_WINDOW_FOCUS_GAIN = 10003;
        int ON_WINDOW_FOCUS_LOSS = 10004;
        int ON_AUDITION_FOCUS = 10005;
        int ON_AUDITION_LOSS_TEMPORARY = 10006;
        int ON_AUDITION_LOSS = 10007;
        int ON_BATTERY_CHARGE_CONNECT = 10008;
        int ON_BATTERY_CHANGE_LOSS = 10009;
        int ON_EARPHONES_CONNECT = 10010;
        int ON_EARPHONES_DISCONNECT = 10011;
        int ON_SCREEN_LOCK = 10012;
        int ON_SCREEN_UNLOCK = 10013;
    }

    /**
     * 功能：Activity事件传递给控制器的responder类型,使用1000~1006的值
     */
    public interface ActivityActionType {
        int ON_CREATE = 1000;
        int ON_PAUSE = 1001;
        int ON_RESUME = 1002;
        /* Activity里指定按下了返回按钮 */
        int ON_BACK_PRESS = 1003;
        int ON_ACTIVITY_RESULT = 1004;
        int ON_CONFIGURATION_CHANGED = 1005;
        int ON_DESTROY = 1006;
    }

    /**
     * 功能：播放器回调函数传递给控制器responder类型,使用100~199的值
     */
    public interface MediaPlayerActionType {
        /**
         * Only 100–110 of the reserved 100–199 range are taken, which leaves room to add new
         * player callbacks without reaching the Activity codes at 1000.
         */
        int ON_ERROR = 100;//播放器出错
        int ON_PREPARED = 101;//播放器准备好了
        int ON_CACHE_UPDATING = 102;//缓存更新
        int ON_COMPLETED = 103;//播放完成
        int ON_PROGRESS_CHANGE = 104;//播放器播放进度改变
        int ON_VIDEO_SIZE_CHANGE = 105;//视频宽高改变
        int ON_BUFFER_START = 106;//缓冲开始
        int ON_BUFFERING_UPDATE = 107;//缓冲更新
        int ON_BUFFER_END = 108;//缓冲结束
        int ON_VIDEO_START_RENDER = 109;//播放器开始渲染
        int ON_PLAYER_ERROR_OTHER_REASON = 110;//播放器其他错误
    }

    /**
     * 功能：播放器UI传递给控制器的action类型
     */
    public interface PlayerViewActionType {
        /**
         * UI actions start at 0 and end at 14, below the 100 where player callbacks begin, so the
         * two groups never share a value.
         */
        int PLAY = 0;
        int PAUSE = 1;
        int RESUME = 2;
        int STOP = 3;
        int SEEK = 4;
        int SET_DEFINITION = 5;
        int SET_NET_LINE = 6;
        int SET_PLAYBACK_SPEED = 7;//设置播放速度
        int SURFACE_CHANGE = 8;//surface发生改变
        int RESET_PLAY_INFO_LIST = 9;//重置播放信息列表
        int RESTART = 10;
        int SET_PLAYER_OPTION_ENABLE = 11;
        int ON_WINDOW_FOCUS_CHANGE = 12;
        int ON_ATTACHED_TO_WINDOW = 13;
        int ON_DETACHED_FROM_WINDOW = 14;
    }
}
