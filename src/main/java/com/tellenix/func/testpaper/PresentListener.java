package com.tellenix.func.testpaper;

/**
 * 每日竞赛列表通知宿主页面奖品（勋章）信息的变化
 */
public interface PresentListener {
    /**
     * 列表加载后可得奖品的最大数
     */
    void onPresentChanged(int maxPresent);

    /**
     * 交卷回到列表后，奖品信息需要刷新
     */
    void onPresentRefresh();
}
