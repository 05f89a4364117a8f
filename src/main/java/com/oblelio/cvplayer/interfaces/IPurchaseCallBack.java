package com.oblelio.cvplayer.interfaces;

/**
 * Returns nothing, so any payment result has to be reported separately.
 */
public interface IPurchaseCallBack {
    /**
     * 可以通知宿主加载未购买信息
     *
     * @param msg 支付提示信息
     */
    void doPay(String msg);
}
