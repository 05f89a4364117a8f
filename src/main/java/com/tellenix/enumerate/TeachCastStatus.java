package com.tellenix.enumerate;

/**
 * Live-class state: no class, live, playback stages, or booking state.
 */
public enum TeachCastStatus {
    None,//无课
    Living, //上课状态
    PlayBackReady,//准备回播
    PlayBackPreparing,//回放准备中
    Ordered,//已预约
    NotOrder//未预约
}
