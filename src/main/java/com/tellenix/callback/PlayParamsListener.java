package com.tellenix.callback;

/**
 * 播放参数监听器
 */
public interface PlayParamsListener {
    /**
     * 播放参数变化
     * @param packageId  包Id
     * @param chapterId 章节id
     * @param isVip 是否是Vip
     * @param needDrm 是否需要DRM验证
     * @param userLoginName 用户登录名
     * @param vIds 视频ID
     */
    void onPlayParamsChanged(int packageId,String chapterId,boolean isVip,boolean needDrm, String userLoginName, String vIds);

}
