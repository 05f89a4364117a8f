/*
 * ChangingFaces calls this only after a listener has been set, passing its current status.
 */
package com.oblelio.views.interfaces;

import com.oblelio.views.ViewStatus;

/**
 * 点击错误界面（ErrorView、NetErrorView）时回调，参数为被点击的界面状态
 */
public interface OnErrorReloadListener {
    void onReload(ViewStatus viewStatus);
}
